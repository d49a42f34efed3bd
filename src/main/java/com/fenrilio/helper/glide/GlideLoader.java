/*
 * A single shared loader that puts a URL's image into an ImageView through Glide, using the view's
 * context. With no transformations the default request runs; otherwise the image is decoded as a
 * bitmap and transformed.
 */
package com.fenrilio.helper.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

/**
 * 图片加载
 */
public class GlideLoader {
    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    @SafeVarargs
    public final void get(String url, ImageView view, Transformation<Bitmap>... transformations) {
        if (transformations.length == 0) {
            Glide.with(view.getContext()).load(url).into(view);
        } else {
            Glide.with(view.getContext()).load(url).asBitmap().transform(transformations).into(view);
        }
    }
}
