/*
 * Butter Knife view binding for the news and activities row holder. The constructor finds the type
 * label and title text views by id and stores them on the holder, and unbind clears both fields
 * and the target.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class NewsActicitiesListAdapter$ItemViewHolder_ViewBinding
implements Unbinder {
    private NewsActicitiesListAdapter.ItemViewHolder target;

    @UiThread
    public NewsActicitiesListAdapter$ItemViewHolder_ViewBinding(NewsActicitiesListAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        // This fails at once if either id is missing from the row layout or the view found is not
        // a TextView.
        itemViewHolder.tvNewsType = Utils.findRequiredViewAsType(view, R.id.tv_news_type, "field 'tvNewsType'", TextView.class);
        itemViewHolder.tvNewsTitle = Utils.findRequiredViewAsType(view, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsActicitiesListAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder == null) {
            // Reached on a second unbind, because the target was already nulled.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        itemViewHolder.tvNewsType = null;
        itemViewHolder.tvNewsTitle = null;
    }
}
