/*
 * Reports whether release checks apply. The result is true only when the app's FLAG_DEBUGGABLE bit
 * is clear. It needs UtilApp.init to have run first.
 */
package com.fenrilio.helper.sign;

import android.content.pm.ApplicationInfo;

import com.fenrilio.helper.util.UtilApp;

/**
 * 发布包（不可调试）按 {@link ReleaseSignature} 校验
 */
public class RuntimeCheck {

    public static boolean isEnabled() {
        return (UtilApp.context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
