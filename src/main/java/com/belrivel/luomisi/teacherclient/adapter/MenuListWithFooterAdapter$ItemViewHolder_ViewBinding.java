/*
 * Butter Knife view binding for the menu row holder. The constructor looks up the logo and collect
 * images, the title, duration and size text views, and a divider by id, and assigns each to its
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

public class MenuListWithFooterAdapter$ItemViewHolder_ViewBinding
implements Unbinder {
    private MenuListWithFooterAdapter.ItemViewHolder target;

    @UiThread
    public MenuListWithFooterAdapter$ItemViewHolder_ViewBinding(MenuListWithFooterAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        // Each required lookup fails immediately if the row layout lacks the id, or if the view
        // found is not of the class passed alongside it.
        itemViewHolder.icLogo = Utils.findRequiredViewAsType(view, R.id.ic_logo, "field 'icLogo'", ImageView.class);
        itemViewHolder.ivCollect = Utils.findRequiredViewAsType(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        itemViewHolder.tvMenuTitle = Utils.findRequiredViewAsType(view, R.id.tv_menu_title, "field 'tvMenuTitle'", TextView.class);
        itemViewHolder.tvDuration = Utils.findRequiredViewAsType(view, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        itemViewHolder.tvSize = Utils.findRequiredViewAsType(view, R.id.tv_size, "field 'tvSize'", TextView.class);
        // The divider uses the untyped lookup, so any View subclass is accepted for it.
        itemViewHolder.vLine = Utils.findRequiredView(view, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuListWithFooterAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder == null) {
            // A second unbind finds the target already null and throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        itemViewHolder.icLogo = null;
        itemViewHolder.ivCollect = null;
        itemViewHolder.tvMenuTitle = null;
        itemViewHolder.tvDuration = null;
        itemViewHolder.tvSize = null;
        itemViewHolder.vLine = null;
    }
}
