/*
 * Connects MineFragment's view fields to views in an inflated layout and releases them again. The
 * constructor looks up each view by id, checks its type, and stores it on the target fragment.
 * unbind nulls those same fields and drops the target. The two run in that order, once each: a
 * second unbind throws because the target is already gone.
 */
package com.belrivel.luomisi.teacherclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

/**
 * Binds MineFragment's view fields to the inflated layout and clears them in unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null value here as the
   * already-cleared marker.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // class. The quoted field name goes into that error message.
    target.btTopLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_left, "field 'btTopLeft'", Button.class);
    target.btTopRight = Utils.findRequiredViewAsType(source, R.id.bt_top_right, "field 'btTopRight'", Button.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
    // The avatar is looked up as EaseImageView, so the view with id iv_avatar in the layout has to
    // be of that class.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", EaseImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.ll01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll01'", LinearLayout.class);
    target.ll02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll02'", LinearLayout.class);
    target.ll03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll03'", LinearLayout.class);
    target.ll04 = Utils.findRequiredViewAsType(source, R.id.ll_04, "field 'll04'", LinearLayout.class);
    target.ll05 = Utils.findRequiredViewAsType(source, R.id.ll_05, "field 'll05'", LinearLayout.class);
    target.ll06 = Utils.findRequiredViewAsType(source, R.id.ll_06, "field 'll06'", LinearLayout.class);
    target.tvMemberTimeline = Utils.findRequiredViewAsType(source, R.id.tv_member_timeline, "field 'tvMemberTimeline'", TextView.class);
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before clearing, so a later call
    // hits the exception above.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no views
    // afterwards. A field added to one list also needs adding to the other.
    target.btTopLeft = null;
    target.btTopRight = null;
    target.tvTopTitle = null;
    target.clTop = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTel = null;
    target.ll01 = null;
    target.ll02 = null;
    target.ll03 = null;
    target.ll04 = null;
    target.ll05 = null;
    target.ll06 = null;
    target.tvMemberTimeline = null;
    target.ivUnread = null;
  }
}
