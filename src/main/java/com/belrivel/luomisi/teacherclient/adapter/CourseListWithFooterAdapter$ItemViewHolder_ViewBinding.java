/*
 * Binds the course row holder's ivPic, tvName, tvLen and tvSize fields to the views with the
 * matching ids, and nulls all four on unbind.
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

public class CourseListWithFooterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CourseListWithFooterAdapter.ItemViewHolder target;

  @UiThread
  public CourseListWithFooterAdapter$ItemViewHolder_ViewBinding(CourseListWithFooterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup under source throws, naming the field, if its id is absent or the view is not
    // the declared type. The inflated item_course_list layout must therefore contain all four ids.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLen = Utils.findRequiredViewAsType(source, R.id.tv_len, "field 'tvLen'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListWithFooterAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because target was already cleared. The fields are nulled afterwards,
    // so the holder keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
    target.tvLen = null;
    target.tvSize = null;
  }
}
