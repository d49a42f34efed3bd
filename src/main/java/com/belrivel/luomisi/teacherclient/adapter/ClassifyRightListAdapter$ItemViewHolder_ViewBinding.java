/*
 * Binds the right classify row holder's tvLevel and llClass fields to the views tv_level and
 * ll_class inside the row, and clears both on unbind.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class ClassifyRightListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ClassifyRightListAdapter.ItemViewHolder target;

  @UiThread
  public ClassifyRightListAdapter$ItemViewHolder_ViewBinding(ClassifyRightListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or its view has
    // another type.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyRightListAdapter.ItemViewHolder target = this.target;
    // Rejects a second unbind. target is nulled before the fields, so the binding keeps no holder
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevel = null;
    target.llClass = null;
  }
}
