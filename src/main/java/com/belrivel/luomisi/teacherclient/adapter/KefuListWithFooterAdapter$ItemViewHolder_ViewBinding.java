/*
 * Assigns the service row holder's picture and name views from the inflated row, and clears both
 * on unbind. Construction must come first, and unbind works a single time.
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

public class KefuListWithFooterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private KefuListWithFooterAdapter.ItemViewHolder target;

  @UiThread
  public KefuListWithFooterAdapter$ItemViewHolder_ViewBinding(KefuListWithFooterAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Both views must exist under source with these types, or binding stops with the quoted field
    // name.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KefuListWithFooterAdapter.ItemViewHolder target = this.target;
    // A repeated unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
  }
}
