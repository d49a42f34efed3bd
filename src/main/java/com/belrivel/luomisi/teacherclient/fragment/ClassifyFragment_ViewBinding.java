/*
 * Binds and releases ClassifyFragment's six view fields for ButterKnife. The constructor looks up
 * each id in the inflated view and casts it to the field's type, and unbind sets the fields back
 * to null.
 */
package com.belrivel.luomisi.teacherclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
    private ClassifyFragment target;

    @UiThread
    public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, naming
        // the field in its message.
        target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rvTop'", RecyclerView.class);
        target.srl01 = Utils.findRequiredViewAsType(source, R.id.srl_01, "field 'srl01'", SwipeRefreshLayout.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        ClassifyFragment target = this.target;
        // Unbinding twice throws: target is cleared on the first call, so a second call fails this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTop = null;
        target.srl01 = null;
        target.llSearch = null;
        target.rvLeft = null;
        target.ivTop = null;
        target.rvRight = null;
    }
}
