// 替代品：代替环信 SDK 的 EMClient（内存实现，进程内共享状态）
// 回调线程：所有回调和监听（EMCallBack、EMValueCallBack、连接/消息/群变动监听）都在调用方的线程上同步执行，
// 调用返回前已经回调完毕；由 EMServerAdmin 触发的监听在调用 EMServerAdmin 的线程（如替代服务器的线程）上执行。
// 应用自己用 runOnUiThread 切回主线程。
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    /** 账号 → 密码 */
    final Map<String, String> accounts = new ConcurrentHashMap<>();
    final CopyOnWriteArrayList<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** 账号不存在 → USER_NOT_FOUND，密码不符 → USER_AUTHENTICATION_FAILED；成功后再通知连接监听 onConnected */
    public void login(String userName, String password, EMCallBack callback) {
        String stored = userName == null ? null : accounts.get(userName);
        if (stored == null) {
            callback.onError(EMError.USER_NOT_FOUND, "用户不存在");
        } else if (!stored.equals(password)) {
            callback.onError(EMError.USER_AUTHENTICATION_FAILED, "用户名或密码错误");
        } else {
            currentUser = userName;
            groupManager.cache.clear();
            callback.onSuccess();
            for (EMConnectionListener listener : connectionListeners) {
                listener.onConnected();
            }
        }
    }

    public void logout(boolean unbindToken) {
        // unbindToken is ignored here; in the SDK it detaches the device's push token so no push
        // arrives after logout.
        currentUser = null;
        groupManager.cache.clear();
    }

    public boolean isConnected() {
        // True just while someone is logged in; the SDK reports the live server connection.
        return currentUser != null;
    }

    /** 未登录时为 null */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.addIfAbsent(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
