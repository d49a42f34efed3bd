/*
 * Connects VideoPlayListActivity's five @BindView fields to views found by id in a view tree, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * that tree.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class VideoPlayListActivity_ViewBinding implements Unbinder {
    private VideoPlayListActivity target;

    @UiThread
    public VideoPlayListActivity_ViewBinding(VideoPlayListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayListActivity_ViewBinding(VideoPlayListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, if the id is absent or
        // the view is not of the given class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
        target.srl01 = Utils.findRequiredViewAsType(source, R.id.srl_01, "field 'srl01'", SwipeRefreshLayout.class);
        target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayListActivity target = this.target;
        // Unbinding works once: the target is cleared before the fields are nulled, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rv01 = null;
        target.srl01 = null;
        target.ivHistory = null;
        target.ivSearch = null;
    }
}
