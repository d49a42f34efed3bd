/*
 * Connects a footer row's views to its holder: the constructor finds the progress bar and text
 * view in the row and stores them in the holder's fields, and unbind clears them again. Unbind may
 * run only once; a second call throws.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class VideoListWithFooterAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private VideoListWithFooterAdapter.FootViewHolder target;

  @UiThread
  public VideoListWithFooterAdapter$FootViewHolder_ViewBinding(
      VideoListWithFooterAdapter.FootViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name if the id is missing or the view is
    // another type, so the footer layout must contain both ids.
    target.pbFoot = Utils.findRequiredViewAsType(source, R.id.pb_foot, "field 'pbFoot'", ProgressBar.class);
    target.tvFoot = Utils.findRequiredViewAsType(source, R.id.tv_foot, "field 'tvFoot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListWithFooterAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbFoot = null;
    target.tvFoot = null;
  }
}
