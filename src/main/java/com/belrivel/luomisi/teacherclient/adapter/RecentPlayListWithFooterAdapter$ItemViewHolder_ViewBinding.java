/*
 * Binds the history row holder's type label, name and time text views from the inflated row, and
 * clears all three on unbind. Construction comes first, and unbind is allowed once.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class RecentPlayListWithFooterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RecentPlayListWithFooterAdapter.ItemViewHolder target;

  @UiThread
  public RecentPlayListWithFooterAdapter$ItemViewHolder_ViewBinding(RecentPlayListWithFooterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // All three ids must be present in item_recent_play with TextView type, or binding fails with
    // the quoted field name.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentPlayListWithFooterAdapter.ItemViewHolder target = this.target;
    // After the first unbind target is null, and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
