/*
 * Binds RegisterActivity's twelve view fields from a source view, checking each one's class, and
 * nulls them all again in unbind. A missing id or wrong view class throws during construction.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

/**
 * Binds RegisterActivity's view fields by id from the window's decor view and clears them in unbind.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view covers the whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each quoted field name is used only in the exception message when the lookup or type check
    // fails.
    target.ivRegistrationProtocol = Utils.findRequiredViewAsType(source, R.id.iv_registration_protocol, "field 'ivRegistrationProtocol'", ImageView.class);
    target.tvRegistrationProtocol = Utils.findRequiredViewAsType(source, R.id.tv_registration_protocol, "field 'tvRegistrationProtocol'", TextView.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    // The ids use mixed case (ll_authCode, et_authCode, bt_authCode), and the layout must match
    // them exactly.
    target.llAuthCode = Utils.findRequiredViewAsType(source, R.id.ll_authCode, "field 'llAuthCode'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_authCode, "field 'etAuthCode'", EditText.class);
    target.llRegistrationProtocol = Utils.findRequiredViewAsType(source, R.id.ll_registration_protocol, "field 'llRegistrationProtocol'", LinearLayout.class);
    target.btAuthCode = Utils.findRequiredViewAsType(source, R.id.bt_authCode, "field 'btAuthCode'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields gives a NullPointerException.
    target.ivRegistrationProtocol = null;
    target.tvRegistrationProtocol = null;
    target.btConfirm = null;
    target.llPhone = null;
    target.llPassword = null;
    target.llAuthCode = null;
    target.etPhone = null;
    target.etPassword = null;
    target.etAuthCode = null;
    target.llRegistrationProtocol = null;
    target.btAuthCode = null;
    target.tvTitle = null;
  }
}
