/*
 * Finds the menu cell's icon and name views in the inflated cell and stores them on the holder,
 * then nulls them on unbind. Unbind is allowed once, after construction.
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

public class HomeMenuAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HomeMenuAdapter.ItemViewHolder target;

  @UiThread
  public HomeMenuAdapter$ItemViewHolder_ViewBinding(HomeMenuAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // iv_icon and tv_name must both exist with these types, or binding fails with the quoted field
    // name.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuAdapter.ItemViewHolder target = this.target;
    // The target is nulled below, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
