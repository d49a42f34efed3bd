/*
 * Shows short toasts through UtilApp's context. The resource overload resolves the string and
 * reuses the text path, so an empty resource string shows nothing either.
 */
package com.fenrilio.helper.util;

import android.text.TextUtils;
import android.widget.Toast;

public class UtilToast {

    /** 空内容不提示 */
    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(UtilApp.context(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        show(UtilApp.context().getString(resId));
    }
}
