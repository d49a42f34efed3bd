/*
 * Connects an item row's seven views to the fields of its holder, so the adapter can fill in the
 * text, the like and share icons and the embedded video player. The constructor looks up each id
 * in the row view and casts the view to its declared type. Unbind drops the holder reference first
 * and then nulls each field, so a repeat call finds no target and throws.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoListWithFooterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private VideoListWithFooterAdapter.ItemViewHolder target;

  @UiThread
  public VideoListWithFooterAdapter$ItemViewHolder_ViewBinding(
      VideoListWithFooterAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    // The player is looked up under the list_video_player id and must be a StandardGSYVideoPlayer
    // or a subclass; any other view type fails the lookup at bind time.
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.list_video_player, "field 'gsyVideoPlayer'", StandardGSYVideoPlayer.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListWithFooterAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTimes = null;
    target.ivLike = null;
    target.tvCommentNum = null;
    target.gsyVideoPlayer = null;
    target.ivShare = null;
    target.tvContent = null;
  }
}
