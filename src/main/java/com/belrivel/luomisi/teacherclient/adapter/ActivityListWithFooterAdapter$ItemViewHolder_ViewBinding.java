/*
 * Fills the activity row holder's image, title and enroll views by id from the row view, and
 * clears them on unbind. Each lookup passes a label naming its field, which is used when the view
 * is missing or has another type.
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

public class ActivityListWithFooterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ActivityListWithFooterAdapter.ItemViewHolder target;

  @UiThread
  public ActivityListWithFooterAdapter$ItemViewHolder_ViewBinding(ActivityListWithFooterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEnroll = Utils.findRequiredViewAsType(source, R.id.tv_enroll, "field 'tvEnroll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityListWithFooterAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind throws at the check above.
    this.target = null;

    // Nulling the three fields drops the holder's references to the row views.
    target.ivPic = null;
    target.tvTitle = null;
    target.tvEnroll = null;
  }
}
