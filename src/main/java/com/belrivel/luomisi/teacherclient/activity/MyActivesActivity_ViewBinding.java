/*
 * Looks up the activity's title, list and refresh views by id and stores them in its fields, then
 * nulls those fields again on unbind. The one-argument constructor searches the whole window
 * through its decor view. Utils.findRequiredViewAsType fails if an id is absent or the view has
 * another type.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class MyActivesActivity_ViewBinding implements Unbinder {
  private MyActivesActivity target;

  @UiThread
  public MyActivesActivity_ViewBinding(MyActivesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivesActivity_ViewBinding(MyActivesActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
    target.srl01 = Utils.findRequiredViewAsType(source, R.id.srl_01, "field 'srl01'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivesActivity target = this.target;
    // Because target is nulled below, a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv01 = null;
    target.srl01 = null;
  }
}
