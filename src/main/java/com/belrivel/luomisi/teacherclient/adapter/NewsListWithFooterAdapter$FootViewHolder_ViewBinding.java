/*
 * Butter Knife view binding for the news list footer holder. The constructor finds the progress
 * bar and the text view in the row by id and stores them on the holder, and unbind later nulls
 * those fields.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class NewsListWithFooterAdapter$FootViewHolder_ViewBinding
implements Unbinder {
    private NewsListWithFooterAdapter.FootViewHolder target;

    @UiThread
    public NewsListWithFooterAdapter$FootViewHolder_ViewBinding(NewsListWithFooterAdapter.FootViewHolder footViewHolder, View view) {
        this.target = footViewHolder;
        // A required lookup fails at once if the row layout has no view with this id, or if that
        // view is not of the requested class.
        footViewHolder.pbFoot = Utils.findRequiredViewAsType(view, R.id.pb_foot, "field 'pbFoot'", ProgressBar.class);
        footViewHolder.tvFoot = Utils.findRequiredViewAsType(view, R.id.tv_foot, "field 'tvFoot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListWithFooterAdapter.FootViewHolder footViewHolder = this.target;
        if (footViewHolder == null) {
            // The target is nulled before the fields are cleared, so a second unbind call lands
            // here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        footViewHolder.pbFoot = null;
        footViewHolder.tvFoot = null;
    }
}
