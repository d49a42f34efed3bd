/*
 * Binds and releases BrandHomeActivity's view fields: the constructors find each view by id under
 * a root view and assign it to the field with a checked cast, and unbind clears them again.
 * ButterKnife.bind(this) in the activity reaches this class.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.view.ADGrayBlackView;
import com.belrivel.luomisi.teacherclient.view.MarqueeView;

public class BrandHomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private BrandHomeActivity target;

  @UiThread
  public BrandHomeActivity_ViewBinding(BrandHomeActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandHomeActivity_ViewBinding(BrandHomeActivity target, View source) {
    this.target = target;

    // Throws an exception naming the quoted field if the id is missing or the view has a different
    // type, so a layout change fails at bind time instead of at first use.
    target.av01 = Utils.findRequiredViewAsType(source, R.id.av_01, "field 'av01'", ADGrayBlackView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.tvListHeadMore00 = Utils.findRequiredViewAsType(source, R.id.tv_list_head_more_00, "field 'tvListHeadMore00'", TextView.class);
    target.llList00 = Utils.findRequiredViewAsType(source, R.id.ll_list_00, "field 'llList00'", LinearLayout.class);
    target.rv00 = Utils.findRequiredViewAsType(source, R.id.rv_00, "field 'rv00'", MarqueeView.class);
    target.tvListHeadMore01 = Utils.findRequiredViewAsType(source, R.id.tv_list_head_more_01, "field 'tvListHeadMore01'", TextView.class);
    target.llList01 = Utils.findRequiredViewAsType(source, R.id.ll_list_01, "field 'llList01'", LinearLayout.class);
    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
    target.tvListHeadMore02 = Utils.findRequiredViewAsType(source, R.id.tv_list_head_more_02, "field 'tvListHeadMore02'", TextView.class);
    target.llList02 = Utils.findRequiredViewAsType(source, R.id.ll_list_02, "field 'llList02'", LinearLayout.class);
    target.rv02 = Utils.findRequiredViewAsType(source, R.id.rv_02, "field 'rv02'", RecyclerView.class);
    target.tvListHeadMore03 = Utils.findRequiredViewAsType(source, R.id.tv_list_head_more_03, "field 'tvListHeadMore03'", TextView.class);
    target.llList03 = Utils.findRequiredViewAsType(source, R.id.ll_list_03, "field 'llList03'", LinearLayout.class);
    target.rv03 = Utils.findRequiredViewAsType(source, R.id.rv_03, "field 'rv03'", RecyclerView.class);
    target.srl01 = Utils.findRequiredViewAsType(source, R.id.srl_01, "field 'srl01'", SwipeRefreshLayout.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandHomeActivity target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to these views.
    target.av01 = null;
    target.rvMenu = null;
    target.tvListHeadMore00 = null;
    target.llList00 = null;
    target.rv00 = null;
    target.tvListHeadMore01 = null;
    target.llList01 = null;
    target.rv01 = null;
    target.tvListHeadMore02 = null;
    target.llList02 = null;
    target.rv02 = null;
    target.tvListHeadMore03 = null;
    target.llList03 = null;
    target.rv03 = null;
    target.srl01 = null;
    target.ivHistory = null;
    target.tvTitle = null;
    target.ivSearch = null;
  }
}
