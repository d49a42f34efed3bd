// 替代品：代替环信 EaseUI 的 EaseUI（只持有通知器）
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private final EaseNotifier notifier = new EaseNotifier();

    public static EaseUI getInstance() {
        return instance;
    }

    /** Application 启动时调用一次；通知栏需要这个 Context */
    public void init(Context context) {
        // Unlike EaseUI's init, this starts no chat SDK.
        notifier.init(context.getApplicationContext());
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
