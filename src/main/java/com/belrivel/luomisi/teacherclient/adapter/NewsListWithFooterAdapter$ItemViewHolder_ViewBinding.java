/*
 * Butter Knife view binding for the news row holder. The constructor looks up the picture, the
 * title, number and date text views, the timer icon and a divider by id, and assigns each to its
 * holder field. unbind drops the target and all six view references, so the holder no longer
 * points at the row's views.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class NewsListWithFooterAdapter$ItemViewHolder_ViewBinding
implements Unbinder {
    private NewsListWithFooterAdapter.ItemViewHolder target;

    @UiThread
    public NewsListWithFooterAdapter$ItemViewHolder_ViewBinding(NewsListWithFooterAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        // Each required lookup fails immediately if the row layout lacks the id, or if the view
        // found is not of the class passed alongside it.
        itemViewHolder.iv01 = Utils.findRequiredViewAsType(view, R.id.iv_01, "field 'iv01'", ImageView.class);
        itemViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        itemViewHolder.tvNum = Utils.findRequiredViewAsType(view, R.id.tv_num, "field 'tvNum'", TextView.class);
        itemViewHolder.ivTimer = Utils.findRequiredViewAsType(view, R.id.iv_timer, "field 'ivTimer'", ImageView.class);
        itemViewHolder.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        // The divider uses the untyped lookup, so any View subclass is accepted for it.
        itemViewHolder.vLine = Utils.findRequiredView(view, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListWithFooterAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder == null) {
            // A second unbind finds the target already null and throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        itemViewHolder.iv01 = null;
        itemViewHolder.tvTitle = null;
        itemViewHolder.tvNum = null;
        itemViewHolder.ivTimer = null;
        itemViewHolder.tvDate = null;
        itemViewHolder.vLine = null;
    }
}
