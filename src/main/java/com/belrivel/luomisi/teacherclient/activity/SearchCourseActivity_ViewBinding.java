/*
 * Finds each widget of the SearchCourseActivity layout by resource id and stores it in the
 * activity field of the same name, then clears all of those fields again in unbind. The
 * one-argument constructor takes the window's decor view as the root to search and passes it to
 * the two-argument constructor, which does the lookups. A binding can be unbound once: unbind
 * drops its own target reference first and throws if it is called again.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class SearchCourseActivity_ViewBinding implements Unbinder {
  private SearchCourseActivity target;

  @UiThread
  public SearchCourseActivity_ViewBinding(SearchCourseActivity target) {
    // The decor view is the root of the whole window, so setContentView must already have run or
    // none of the ids below can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCourseActivity_ViewBinding(SearchCourseActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is not of the given class, so a layout mismatch fails here at bind time rather than as
    // a null later.
    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
    target.srl01 = Utils.findRequiredViewAsType(source, R.id.srl_01, "field 'srl01'", SwipeRefreshLayout.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.tvAccompany = Utils.findRequiredViewAsType(source, R.id.tv_accompany, "field 'tvAccompany'", TextView.class);
    target.btSearch = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'btSearch'", Button.class);
    // vTop is read as a plain View, so no type check is done for it.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.selectTop = Utils.findRequiredViewAsType(source, R.id.select_top, "field 'selectTop'", LinearLayout.class);
    target.llRecentPlay = Utils.findRequiredViewAsType(source, R.id.ll_recent_play, "field 'llRecentPlay'", LinearLayout.class);
    target.rvRecentPlay = Utils.findRequiredViewAsType(source, R.id.rv_recent_play, "field 'rvRecentPlay'", RecyclerView.class);
    target.llRecentSearch = Utils.findRequiredViewAsType(source, R.id.ll_recent_search, "field 'llRecentSearch'", LinearLayout.class);
    target.rvRecentSearch = Utils.findRequiredViewAsType(source, R.id.rv_recent_search, "field 'rvRecentSearch'", RecyclerView.class);
    target.llRecent = Utils.findRequiredViewAsType(source, R.id.ll_recent, "field 'llRecent'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseActivity target = this.target;
    // Because the reference is cleared before the fields, a second call stops at this guard
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv01 = null;
    target.srl01 = null;
    target.tvVideo = null;
    target.tvAccompany = null;
    target.btSearch = null;
    target.vTop = null;
    target.etSearch = null;
    target.selectTop = null;
    target.llRecentPlay = null;
    target.rvRecentPlay = null;
    target.llRecentSearch = null;
    target.rvRecentSearch = null;
    target.llRecent = null;
    target.ivDelete = null;
  }
}
