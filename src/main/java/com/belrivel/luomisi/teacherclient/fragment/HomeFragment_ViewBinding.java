/*
 * Connects HomeFragment's view fields to the inflated layout and clears them again. The
 * constructor looks up each of the eighteen fields by resource id in the source view and assigns
 * it with the field's declared type. The description string names the field in the error Butter
 * Knife raises when a view is missing or of another type. unbind drops every reference so a
 * destroyed layout's views are not kept, and it can succeed only once.
 */
package com.belrivel.luomisi.teacherclient.fragment;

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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is how a second call
   * is detected.
   */
  private HomeFragment target;

  /**
   * Runs on the main thread; source is the root view inflated in onCreateView.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws instead of returning null, so while bound the fragment uses these fields
    // without null checks.
    target.srl01 = Utils.findRequiredViewAsType(source, R.id.srl_01, "field 'srl01'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.av01 = Utils.findRequiredViewAsType(source, R.id.av_01, "field 'av01'", ADGrayBlackView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.tvListHeadMore01 = Utils.findRequiredViewAsType(source, R.id.tv_list_head_more_01, "field 'tvListHeadMore01'", TextView.class);
    target.llList01 = Utils.findRequiredViewAsType(source, R.id.ll_list_01, "field 'llList01'", LinearLayout.class);
    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
    target.tvListHeadMore02 = Utils.findRequiredViewAsType(source, R.id.tv_list_head_more_02, "field 'tvListHeadMore02'", TextView.class);
    target.llList02 = Utils.findRequiredViewAsType(source, R.id.ll_list_02, "field 'llList02'", LinearLayout.class);
    target.rv02 = Utils.findRequiredViewAsType(source, R.id.rv_02, "field 'rv02'", RecyclerView.class);
    target.tvListHeadMore03 = Utils.findRequiredViewAsType(source, R.id.tv_list_head_more_03, "field 'tvListHeadMore03'", TextView.class);
    target.llList03 = Utils.findRequiredViewAsType(source, R.id.ll_list_03, "field 'llList03'", LinearLayout.class);
    target.rv03 = Utils.findRequiredViewAsType(source, R.id.rv_03, "field 'rv03'", RecyclerView.class);
    target.tvListHeadMore00 = Utils.findRequiredViewAsType(source, R.id.tv_list_head_more_00, "field 'tvListHeadMore00'", TextView.class);
    target.llList00 = Utils.findRequiredViewAsType(source, R.id.ll_list_00, "field 'llList00'", LinearLayout.class);
    target.rv00 = Utils.findRequiredViewAsType(source, R.id.rv_00, "field 'rv00'", MarqueeView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding no longer holds the fragment.
    this.target = null;

    // Fields are nulled in the same order they were assigned; afterwards the fragment's view
    // fields read null until the next bind.
    target.srl01 = null;
    target.tvTitle = null;
    target.av01 = null;
    target.rvMenu = null;
    target.tvListHeadMore01 = null;
    target.llList01 = null;
    target.rv01 = null;
    target.tvListHeadMore02 = null;
    target.llList02 = null;
    target.rv02 = null;
    target.tvListHeadMore03 = null;
    target.llList03 = null;
    target.rv03 = null;
    target.tvListHeadMore00 = null;
    target.llList00 = null;
    target.rv00 = null;
    target.ivHistory = null;
    target.ivSearch = null;
  }
}
