/*
 * Scales sizes from a 750-pixel-wide design to the current screen by multiplying by screen width
 * over 750, reading the width on every call.
 */
package com.fenrilio.helper.scale;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把按 750 像素宽的设计稿标注的尺寸换算到当前屏幕宽度
 */
public class ScaleScreenHelper {
    private static final float DESIGN_WIDTH = 750f;

    private float scale() {
        // System resources give the full display width, so a 1080-pixel-wide screen yields 1080 /
        // 750 = 1.44.
        return Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    public float getSize(int designPx) {
        return designPx * scale();
    }

    public int getWidthHeight(int designPx) {
        // Rounds to the nearest pixel, so 100 design pixels on that screen become 144.
        return Math.round(designPx * scale());
    }

    /** 布局已按 dp 编写，原样返回 */
    public View loadView(ViewGroup view) {
        return view;
    }
}
