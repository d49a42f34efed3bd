/*
 * Connects the footer holder of the class list to its layout: the constructor finds the progress
 * bar and the text view by id, failing if either is missing or of another type, and unbind clears
 * both so the holder stops referencing them.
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

public class ClasslistWithFooterAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private ClasslistWithFooterAdapter.FootViewHolder target;

  @UiThread
  public ClasslistWithFooterAdapter$FootViewHolder_ViewBinding(ClasslistWithFooterAdapter.FootViewHolder target,
      View source) {
    this.target = target;

    target.pbFoot = Utils.findRequiredViewAsType(source, R.id.pb_foot, "field 'pbFoot'", ProgressBar.class);
    target.tvFoot = Utils.findRequiredViewAsType(source, R.id.tv_foot, "field 'tvFoot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClasslistWithFooterAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw instead of clearing again.
    this.target = null;

    target.pbFoot = null;
    target.tvFoot = null;
  }
}
