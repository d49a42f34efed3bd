/*
 * Looks up the title, right-hand title and list views of ContactInviteActivity in a view tree and
 * stores them in its fields, then nulls them again on unbind. With only the activity given, the
 * window's decor view is searched. Each lookup throws, naming the field, if the id is absent or
 * the view is of another type.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class ContactInviteActivity_ViewBinding implements Unbinder {
  private ContactInviteActivity target;

  @UiThread
  public ContactInviteActivity_ViewBinding(ContactInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactInviteActivity_ViewBinding(ContactInviteActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactInviteActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleRight = null;
    target.rv01 = null;
  }
}
