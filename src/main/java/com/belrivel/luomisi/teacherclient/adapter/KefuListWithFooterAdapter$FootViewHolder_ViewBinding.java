/*
 * Looks up the service-list footer's progress bar and text view in the footer row and assigns them
 * to the holder. Unbind nulls them and may run only once, after construction.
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

public class KefuListWithFooterAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private KefuListWithFooterAdapter.FootViewHolder target;

  @UiThread
  public KefuListWithFooterAdapter$FootViewHolder_ViewBinding(KefuListWithFooterAdapter.FootViewHolder target, View source) {
    this.target = target;

    // Missing ids or wrong view types fail here, with the quoted field name in the message.
    target.pbFoot = Utils.findRequiredViewAsType(source, R.id.pb_foot, "field 'pbFoot'", ProgressBar.class);
    target.tvFoot = Utils.findRequiredViewAsType(source, R.id.tv_foot, "field 'tvFoot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KefuListWithFooterAdapter.FootViewHolder target = this.target;
    // Because target is nulled on first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbFoot = null;
    target.tvFoot = null;
  }
}
