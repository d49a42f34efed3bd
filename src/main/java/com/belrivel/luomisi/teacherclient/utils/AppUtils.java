/*
 * Toggles the fullscreen flag on an activity's window to hide or show the status bar.
 */
package com.belrivel.luomisi.teacherclient.utils;

import android.app.Activity;
import android.view.WindowManager;

public class AppUtils {

    /**
     * show 为 false 时全屏（隐藏状态栏），为 true 时显示状态栏
     */
    public static void setStatusBar(Activity activity, boolean show) {
        // Only this activity's window changes, and the setting lasts until changed again.
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
