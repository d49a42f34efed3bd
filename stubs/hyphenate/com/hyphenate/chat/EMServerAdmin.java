// 替代品：环信服务器端管理入口（供替代应用服务器调用；真 SDK 里没有此类）
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import java.util.List;

public class EMServerAdmin {
    private static EMClient client() {
        return EMClient.getInstance();
    }

    /** 新建账号，已有则改密码 */
    public static void createAccount(String username, String password) {
        client().accounts.put(username, password);
    }

    /** 新建或替换群；成员自动包含群主 */
    public static void createGroup(String groupId, String name, String owner, List<String> members, int maxUsers) {
        // Replacing an existing group id notifies no listener and leaves the current user's cache
        // untouched.
        client().groupManager().groups.put(groupId, new EMGroup(groupId, name, owner, members, maxUsers));
    }

    /** EMGroupChangeListener 没有改名回调，所以只改名，不通知 */
    public static void renameGroup(String groupId, String name) {
        EMGroup group = client().groupManager().groups.get(groupId);
        if (group != null) group.setGroupName(name);
    }

    public static void addMember(String groupId, String username) {
        EMGroup group = client().groupManager().groups.get(groupId);
        if (group != null) group.addMember(username);
    }

    /** 被移除的正是当前登录账号时，移出本地缓存并在本线程通知群变动监听 onUserRemoved(groupId, groupName) */
    public static void removeMember(String groupId, String username) {
        EMGroupManager manager = client().groupManager();
        EMGroup group = manager.groups.get(groupId);
        if (group == null) return;
        group.removeMember(username);
        // Removing anyone other than the logged-in user only edits the member list; no listener
        // hears of it.
        if (username.equals(client().getCurrentUser())) {
            manager.cache.remove(groupId);
            for (EMGroupChangeListener listener : manager.listeners) {
                listener.onUserRemoved(groupId, group.getGroupName());
            }
        }
    }

    /** 解散群；当前登录账号是成员时移出本地缓存并在本线程通知群变动监听 onGroupDestroyed(groupId, groupName) */
    public static void destroyGroup(String groupId) {
        EMGroupManager manager = client().groupManager();
        EMGroup group = manager.groups.remove(groupId);
        if (group == null || !group.getMembers().contains(client().getCurrentUser())) return;
        manager.cache.remove(groupId);
        for (EMGroupChangeListener listener : manager.listeners) {
            listener.onGroupDestroyed(groupId, group.getGroupName());
        }
    }

    /** 忘掉所有账号、群、会话、登录状态和已注册的监听（测试用） */
    public static void reset() {
        client().logout(true);
        client().accounts.clear();
        client().connectionListeners.clear();
        client().groupManager().groups.clear();
        client().groupManager().listeners.clear();
        client().chatManager().conversations.clear();
        client().chatManager().listeners.clear();
    }
}
