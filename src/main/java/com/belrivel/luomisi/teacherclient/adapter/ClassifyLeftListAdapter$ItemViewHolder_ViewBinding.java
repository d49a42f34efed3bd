/*
 * Binds the left classify row holder's tv field to the TextView with id tv in the row view, and
 * releases it again on unbind.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class ClassifyLeftListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ClassifyLeftListAdapter.ItemViewHolder target;

  @UiThread
  public ClassifyLeftListAdapter$ItemViewHolder_ViewBinding(ClassifyLeftListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The lookup searches under source and throws, naming field 'tv', if the id is absent or its
    // view is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyLeftListAdapter.ItemViewHolder target = this.target;
    // A second unbind is refused, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
