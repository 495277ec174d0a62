/*
 * Binds the five view fields of PhoneVerifyActivity by id from a root view and clears them again
 * on unbind. Each lookup is required, so a missing view or one of the wrong type fails at
 * construction rather than later as a null field.
 */
package com.syririx.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;
import com.syririx.view.Actionbar;

public class PhoneVerifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhoneVerifyActivity target;

  @UiThread
  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tvCode'", TextView.class);
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSumbit'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneVerifyActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.etCode = null;
    target.tvPhone = null;
    target.tvCode = null;
    target.tvSumbit = null;

    // The base class is unbound only after this class's own fields are nulled.
    super.unbind();
  }
}
