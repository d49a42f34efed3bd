/*
 * Blurs cheaply: shrinks the bitmap to a quarter per side, then box-averages along rows and then
 * down columns, which together give a square average. The result stays at the reduced size. getId
 * includes both constants, so cached results are keyed by them.
 */
package com.fenrilio.helper.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 模糊：缩小 4 倍后做半径 8 的横竖两遍均值模糊
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int SAMPLING = 4;
    private static final int RADIUS = 8;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Math.max keeps at least one pixel: a 3x10 source becomes 1x2, not 0x2.
        int w = Math.max(1, source.getWidth() / SAMPLING);
        int h = Math.max(1, source.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = blur(blur(pixels, w, h, 1, w), w, h, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** 沿一个方向的均值模糊：step 为相邻像素的下标差，line 为相邻行的下标差 */
    private static int[] blur(int[] in, int w, int h, int step, int line) {
        int[] out = new int[in.length];
        // For rows, step is 1 and line is w, giving h lines of length w; for columns, step is w
        // and line is 1, giving w lines of length h.
        int lines = step == 1 ? h : w;
        int length = step == 1 ? w : h;
        for (int l = 0; l < lines; l++) {
            int start = l * line;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, so at i = 0 it spans k 0..8 (n = 9), and
                // inside it spans 17 pixels; dividing by n keeps edge averages unbiased.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = in[start + k * step];
                    // The unsigned shift keeps alpha positive, because colors with alpha above 127
                    // are negative ints.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + RADIUS + ", sampling=" + SAMPLING + ")";
    }
}
