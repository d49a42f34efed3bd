/*
 * Binds the six views of a comment row to the holder fields ivHead, tvName, ivLike, tvZan,
 * tvContent and tvTime by matching id, and nulls all six on unbind.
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

public class CommentWithFooterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CommentWithFooterAdapter.ItemViewHolder target;

  @UiThread
  public CommentWithFooterAdapter$ItemViewHolder_ViewBinding(CommentWithFooterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup under source throws, naming the field, if its id is absent or the view is not
    // the declared type. The inflated row layout must therefore contain all six ids.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentWithFooterAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because the first one cleared target. The fields are released
    // afterwards, so the holder keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.ivLike = null;
    target.tvZan = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
