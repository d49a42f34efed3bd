// 替代品：代替环信 SDK 的 EMGroupManager（内存实现：“服务器”上的群 + 本地缓存）
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    /** “服务器”上的群：群 id → 群 */
    final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    /** 本地缓存里的群 id（loadAllGroups、asyncGetGroupFromServer 填充，登录/登出清空） */
    final Set<String> cache = ConcurrentHashMap.newKeySet();
    final CopyOnWriteArrayList<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** 把当前账号所在的群放进本地缓存 */
    public void loadAllGroups() {
        // Rebuilds the cache from membership of the in-memory groups; the SDK's loadAllGroups
        // reads groups saved in its local database instead.
        cache.clear();
        String me = EMClient.getInstance().getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (group.getMembers().contains(me)) cache.add(group.getGroupId());
        }
    }

    /** 只查本地缓存，没有时为 null */
    public EMGroup getGroup(String groupId) {
        return groupId != null && cache.contains(groupId) ? groups.get(groupId) : null;
    }

    public List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<>();
        for (String id : cache) {
            EMGroup group = groups.get(id);
            if (group != null) list.add(group);
        }
        return list;
    }

    /** 同步回调：群存在则放入缓存并 onSuccess，否则 onError(GROUP_INVALID_ID) */
    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        EMGroup group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            callback.onError(EMError.GROUP_INVALID_ID, "群组不存在");
        } else {
            cache.add(groupId);
            callback.onSuccess(group);
        }
    }
}
