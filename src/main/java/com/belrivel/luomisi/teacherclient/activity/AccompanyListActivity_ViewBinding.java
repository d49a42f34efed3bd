/*
 * Binds AccompanyListActivity's five view fields to the views with the matching ids and sets them
 * back to null on unbind. The one-argument constructor searches the activity's decor view. unbind
 * works once; a second call finds target null and throws.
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

public class AccompanyListActivity_ViewBinding implements Unbinder {
    private AccompanyListActivity target;

    @UiThread
    public AccompanyListActivity_ViewBinding(AccompanyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccompanyListActivity_ViewBinding(AccompanyListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is absent or the
        // view has another type, so the layout must contain all five ids.
        target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
        target.srl01 = Utils.findRequiredViewAsType(source, R.id.srl_01, "field 'srl01'", SwipeRefreshLayout.class);
        target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccompanyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv01 = null;
        target.srl01 = null;
        target.ivHistory = null;
        target.tvTitle = null;
        target.ivSearch = null;
    }
}
