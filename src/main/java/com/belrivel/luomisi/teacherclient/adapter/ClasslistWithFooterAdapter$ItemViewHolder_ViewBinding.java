/*
 * Connects a class-list item holder to its row layout: the constructor looks up six views by id
 * and stores them in the holder, and unbind sets each one back to null. Once unbound the binding
 * cannot be reused, as a second unbind throws.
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

public class ClasslistWithFooterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ClasslistWithFooterAdapter.ItemViewHolder target;

  @UiThread
  public ClasslistWithFooterAdapter$ItemViewHolder_ViewBinding(ClasslistWithFooterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.icLogo = Utils.findRequiredViewAsType(source, R.id.ic_logo, "field 'icLogo'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_title, "field 'tvMenuTitle'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    // The tv_size view is fetched as an ImageView, matching the holder field's type, and the
    // adapter puts a play or pause icon into it.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", ImageView.class);
    // vLine is looked up as a plain View, with no type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClasslistWithFooterAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icLogo = null;
    target.ivCollect = null;
    target.tvMenuTitle = null;
    target.tvDuration = null;
    target.tvSize = null;
    target.vLine = null;
  }
}
