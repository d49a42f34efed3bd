/*
 * Butter Knife binding for GuideActivity: finds the pager, the image, the root layout and the
 * three indicator views by id and assigns them to the activity's fields. unbind sets those fields
 * back to null and throws if called again.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Typed lookups throw if a view with this id is missing or of another type.
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.activityGuide = Utils.findRequiredViewAsType(source, R.id.activity_guide, "field 'activityGuide'", RelativeLayout.class);
    // The indicators are bound as plain View, with no type cast, because the activity only toggles
    // their selected state.
    target.guide01 = Utils.findRequiredView(source, R.id.guide_01, "field 'guide01'");
    target.guide02 = Utils.findRequiredView(source, R.id.guide_02, "field 'guide02'");
    target.guide03 = Utils.findRequiredView(source, R.id.guide_03, "field 'guide03'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.ivGuide = null;
    target.activityGuide = null;
    target.guide01 = null;
    target.guide02 = null;
    target.guide03 = null;
  }
}
