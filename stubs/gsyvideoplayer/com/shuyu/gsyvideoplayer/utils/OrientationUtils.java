// 替代品（stand-in）：代替 GSYVideoPlayer 的 OrientationUtils。没有方向传感器，
// 只在点击全屏与返回时通过 setRequestedOrientation 切换横竖屏。
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private boolean landscape;

    /**
     * The player is ignored and no sensor is watched; the library's class follows device rotation.
     */
    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
    }

    /** 无传感器，只接受设置。 */
    public void setEnable(boolean enable) {
    }

    /** 横竖屏互换。 */
    public void resolveByClick() {
        landscape = !landscape;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** 横屏时回到竖屏。 */
    public void backToProtVideo() {
        if (landscape) {
            resolveByClick();
        }
    }

    public void releaseListener() {
    }
}
