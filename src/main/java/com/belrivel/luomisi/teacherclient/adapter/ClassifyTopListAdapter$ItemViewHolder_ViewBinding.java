/*
 * Connects an item holder of the top classification list to its row: the constructor finds the
 * required text view and the indicator view by id, and unbind clears both references.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class ClassifyTopListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ClassifyTopListAdapter.ItemViewHolder target;

  @UiThread
  public ClassifyTopListAdapter$ItemViewHolder_ViewBinding(ClassifyTopListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.vIndicate = Utils.findRequiredView(source, R.id.v_indicate, "field 'vIndicate'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyTopListAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, since target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.vIndicate = null;
  }
}
