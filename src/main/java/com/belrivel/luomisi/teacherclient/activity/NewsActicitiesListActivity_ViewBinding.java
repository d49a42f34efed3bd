/*
 * Fills the activity's four view fields by looking up their ids in a view, and
 * findRequiredViewAsType is given each field's name for its error message. The one-argument
 * constructor searches the window's decor view. unbind sets those fields and the stored target to
 * null.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class NewsActicitiesListActivity_ViewBinding implements Unbinder {
  private NewsActicitiesListActivity target;

  @UiThread
  public NewsActicitiesListActivity_ViewBinding(NewsActicitiesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActicitiesListActivity_ViewBinding(NewsActicitiesListActivity target, View source) {
    this.target = target;

    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
    target.srl01 = Utils.findRequiredViewAsType(source, R.id.srl_01, "field 'srl01'", SwipeRefreshLayout.class);
    target.btTitleLeft = Utils.findRequiredViewAsType(source, R.id.bt_title_left, "field 'btTitleLeft'", Button.class);
    target.btTitleRight = Utils.findRequiredViewAsType(source, R.id.bt_title_right, "field 'btTitleRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActicitiesListActivity target = this.target;
    // The target is cleared on the first call, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv01 = null;
    target.srl01 = null;
    target.btTitleLeft = null;
    target.btTitleRight = null;
  }
}
