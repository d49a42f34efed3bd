// 替代品（stand-in）：代替友盟推送 SDK 的 PushAgent（内存实现，别名只保存在进程内）
package com.umeng.message;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {
    private static PushAgent instance;
    /** 已登记的别名，键为 "类型:别名" */
    private final Set<String> aliases = new HashSet<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * 登记别名，回调总是成功。
     */
    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            aliases.add(aliasType + ":" + alias);
        }
        // The callback runs at once on the caller's thread, whereas Umeng's SDK reports the result
        // later, after its server answers.
        callBack.onMessage(true, "");
    }

    /**
     * 移除别名；回调的 isSuccess 表示该别名此前是否登记过。
     */
    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        boolean removed;
        synchronized (aliases) {
            removed = aliases.remove(aliasType + ":" + alias);
        }
        callBack.onMessage(removed, removed ? "" : "alias not found");
    }
}
