/*
 * Binds GroupDetailActivity's ten view fields by id and nulls them on unbind. The activity's
 * layout must already be set, because each lookup uses findRequiredViewAsType, which throws when
 * an id is missing or the view has another type.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Searches from the window's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    target.tvSeeAllMember = Utils.findRequiredViewAsType(source, R.id.tv_see_all_member, "field 'tvSeeAllMember'", TextView.class);
    target.tvGroupId = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'tvGroupId'", TextView.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.llGroupNotice = Utils.findRequiredViewAsType(source, R.id.ll_group_notice, "field 'llGroupNotice'", LinearLayout.class);
    target.llGroupClear = Utils.findRequiredViewAsType(source, R.id.ll_group_clear, "field 'llGroupClear'", LinearLayout.class);
    target.llGroupName = Utils.findRequiredViewAsType(source, R.id.ll_group_name, "field 'llGroupName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // Because target is nulled just below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so that the activity holds no views after unbinding.
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.rvMember = null;
    target.tvSeeAllMember = null;
    target.tvGroupId = null;
    target.tvGroupNum = null;
    target.tvGroupName = null;
    target.llGroupNotice = null;
    target.llGroupClear = null;
    target.llGroupName = null;
  }
}
