/*
 * Butter Knife binding for the teacher row holder. The constructor finds the head image, name text
 * and content text in the row view and writes them into the holder, and fails if any of them is
 * missing or has the wrong type. unbind sets all three fields back to null.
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

public class TeacherListWithFooterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TeacherListWithFooterAdapter.ItemViewHolder target;

  @UiThread
  public TeacherListWithFooterAdapter$ItemViewHolder_ViewBinding(TeacherListWithFooterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherListWithFooterAdapter.ItemViewHolder target = this.target;
    // The first unbind clears target, so any later call stops here instead of resetting the holder
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
  }
}
