/*
 * Fills each of PlayMusicActivity's view fields by looking up its id under a source view and
 * checking the view's type. The activity can use its fields only after the constructor runs.
 * unbind drops the activity reference and nulls every field it set. The lookups are required: with
 * ButterKnife's Utils, a missing id or a view of the wrong class throws IllegalStateException, and
 * the quoted field string is used only in that message.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds PlayMusicActivity's view fields by id and clears them again in unbind.
 */
public class PlayMusicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private PlayMusicActivity target;

  @UiThread
  public PlayMusicActivity_ViewBinding(PlayMusicActivity target) {
    // The one-argument form searches the whole window through its decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayMusicActivity_ViewBinding(PlayMusicActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout and be of the given class, or binding fails right here
    // instead of later with a null field.
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.tvTeach = Utils.findRequiredViewAsType(source, R.id.tv_teach, "field 'tvTeach'", TextView.class);
    target.tvDiscuss = Utils.findRequiredViewAsType(source, R.id.tv_discuss, "field 'tvDiscuss'", TextView.class);
    // vLine and viewIndicate are bound as plain View with no cast, so any view type works for
    // these ids.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
    target.ivPrev = Utils.findRequiredViewAsType(source, R.id.iv_prev, "field 'ivPrev'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.viewIndicate = Utils.findRequiredView(source, R.id.view_indicate, "field 'viewIndicate'");
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
    target.tvCurTime = Utils.findRequiredViewAsType(source, R.id.tv_cur_time, "field 'tvCurTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPlaynum = Utils.findRequiredViewAsType(source, R.id.tv_playnum, "field 'tvPlaynum'", TextView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    // The view with id ic_top must be a CircleImageView from the hdodenhof library, not a plain
    // ImageView.
    target.icTop = Utils.findRequiredViewAsType(source, R.id.ic_top, "field 'icTop'", CircleImageView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    // rl_cover must be a RelativeLayout here, while PlayVideoActivity's binding expects a
    // LinearLayout for the same id.
    target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.btBuyCourse = Utils.findRequiredViewAsType(source, R.id.bt_buy_course, "field 'btBuyCourse'", Button.class);
    // The view with id rl_remind must be a LinearLayout.
    target.rlRemind = Utils.findRequiredViewAsType(source, R.id.rl_remind, "field 'rlRemind'", LinearLayout.class);
    target.icChat = Utils.findRequiredViewAsType(source, R.id.ic_chat, "field 'icChat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayMusicActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so this binding no longer holds the activity.
    this.target = null;

    // Nulling the fields releases the views from the activity; using any of them after unbind
    // gives a NullPointerException.
    target.ivPlay = null;
    target.ivCollect = null;
    target.tvMenu = null;
    target.tvTeach = null;
    target.tvDiscuss = null;
    target.vLine = null;
    target.rv01 = null;
    target.ivPrev = null;
    target.ivNext = null;
    target.ivBack = null;
    target.viewIndicate = null;
    target.flVideo = null;
    target.sbProgress = null;
    target.tvCurTime = null;
    target.tvTotalTime = null;
    target.ivDownload = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvPlaynum = null;
    target.tvExample = null;
    target.tvExpand = null;
    target.icTop = null;
    target.ivBottom = null;
    target.rlCover = null;
    target.tvRemind = null;
    target.btBuyCourse = null;
    target.rlRemind = null;
    target.icChat = null;
  }
}
