/*
 * Butter Knife binding for the recent-list row holder. The constructor finds the name text and the
 * delete icon in the row view and writes them into the holder, and fails if either view is missing
 * or has the wrong type. unbind sets both fields back to null.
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

public class SearchRecentListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchRecentListAdapter.ItemViewHolder target;

  @UiThread
  public SearchRecentListAdapter$ItemViewHolder_ViewBinding(SearchRecentListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecentListAdapter.ItemViewHolder target = this.target;
    // Clearing target below marks this binding as used, so a second unbind stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivDelete = null;
  }
}
