/*
 * Connects an item holder of the course-purchase list to its row: the constructor finds the
 * required text view by id and stores it in the holder, and unbind clears that reference so the
 * holder no longer keeps the view.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class BuyCourseListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BuyCourseListAdapter.ItemViewHolder target;

  @UiThread
  public BuyCourseListAdapter$ItemViewHolder_ViewBinding(BuyCourseListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvSingleContent = Utils.findRequiredViewAsType(source, R.id.tv_single_content, "field 'tvSingleContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCourseListAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSingleContent = null;
  }
}
