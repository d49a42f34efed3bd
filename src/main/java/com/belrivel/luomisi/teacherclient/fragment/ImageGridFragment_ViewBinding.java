/*
 * Wires ImageGridFragment's title text and grid view to views found in the inflated layout, and
 * clears them again on unbind. The constructor fills both fields at once, and unbind nulls them
 * together with the stored target, so each binding can be unbound only once.
 */
package com.belrivel.luomisi.teacherclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

/**
 * 图库
 */
public class ImageGridFragment_ViewBinding implements Unbinder {
    private ImageGridFragment target;

    @UiThread
    public ImageGridFragment_ViewBinding(ImageGridFragment target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageGridFragment target = this.target;
        // A second unbind finds the target already null and throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mGridView = null;
    }
}
