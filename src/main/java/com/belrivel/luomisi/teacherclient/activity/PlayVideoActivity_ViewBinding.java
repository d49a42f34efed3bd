/*
 * Assigns PlayVideoActivity's view fields by id from a source view, with type checks, and clears
 * them again in unbind. Every lookup is required, so a missing id or a view of the wrong class
 * stops binding with an exception naming the quoted field. unbind can run only once; the target
 * reference is cleared before the fields.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.view.DetailPlayer;

/**
 * Binds PlayVideoActivity's view fields by id and clears them again in unbind.
 */
public class PlayVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a second call.
   */
  private PlayVideoActivity target;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // Searching from the decor view needs the content view to be set before this constructor is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    this.target = target;

    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.tvTeach = Utils.findRequiredViewAsType(source, R.id.tv_teach, "field 'tvTeach'", TextView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.tvDiscuss = Utils.findRequiredViewAsType(source, R.id.tv_discuss, "field 'tvDiscuss'", TextView.class);
    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPlaynum = Utils.findRequiredViewAsType(source, R.id.tv_playnum, "field 'tvPlaynum'", TextView.class);
    // viewIndicate, tvCommentPlaceholder and vLine are plain View fields, so no class check
    // applies to them.
    target.viewIndicate = Utils.findRequiredView(source, R.id.view_indicate, "field 'viewIndicate'");
    target.tvCommentPlaceholder = Utils.findRequiredView(source, R.id.tv_comment_placeholder, "field 'tvCommentPlaceholder'");
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // detail_player must be the custom DetailPlayer view class from the app's view package.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", DetailPlayer.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.btRewatch = Utils.findRequiredViewAsType(source, R.id.bt_rewatch, "field 'btRewatch'", Button.class);
    target.btBuyCourse = Utils.findRequiredViewAsType(source, R.id.bt_buy_course, "field 'btBuyCourse'", Button.class);
    target.icChat = Utils.findRequiredViewAsType(source, R.id.ic_chat, "field 'icChat'", ImageView.class);
    target.coverBack = Utils.findRequiredViewAsType(source, R.id.cover_back, "field 'coverBack'", ImageView.class);
    // Here rl_cover must be a LinearLayout, unlike the RelativeLayout in PlayMusicActivity's
    // layout.
    target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", LinearLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so callbacks that still run must not touch these
    // views.
    target.flVideo = null;
    target.tvTeach = null;
    target.tvExample = null;
    target.tvExpand = null;
    target.tvName = null;
    target.tvMenu = null;
    target.tvDiscuss = null;
    target.rv01 = null;
    target.tvContent = null;
    target.tvPlaynum = null;
    target.viewIndicate = null;
    target.tvCommentPlaceholder = null;
    target.tvComment = null;
    target.detailPlayer = null;
    target.tvRemind = null;
    target.btRewatch = null;
    target.btBuyCourse = null;
    target.icChat = null;
    target.coverBack = null;
    target.rlCover = null;
    target.vLine = null;
  }
}
