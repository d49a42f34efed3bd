/*
 * Binds the member row holder's picture, name and remove label from the inflated row and nulls all
 * three on unbind. Construction comes first, and unbind works once, because it clears the stored
 * target before touching fields.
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

public class GroupMemberListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GroupMemberListAdapter.ItemViewHolder target;

  @UiThread
  public GroupMemberListAdapter$ItemViewHolder_ViewBinding(GroupMemberListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type. A missing or mistyped view fails
    // with the quoted field name.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The row layout must also contain tv_remove, which the other chat-row bindings do not look
    // up.
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberListAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
    target.tvRemove = null;
  }
}
