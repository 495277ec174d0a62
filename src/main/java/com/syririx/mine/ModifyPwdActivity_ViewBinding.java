/*
 * Wires ModifyPwdActivity's two password EditTexts and its submit TextView to views under the
 * source view, and routes submit clicks to target.onClick. The one-argument constructor uses the
 * window's decor view as the source. unbind nulls the three fields, detaches the submit listener
 * and then calls the base unbind. A second call throws.
 */
package com.syririx.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyPwdActivity target;

  /**
   * Only the submit view has a listener, so it alone is kept for unbind to detach.
   */
  private View viewTvPwdSubmit;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'etRePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd_submit, "field 'tvPwdSubmit' and method 'onClick'");
    target.tvPwdSubmit = Utils.castView(view, R.id.tv_pwd_submit, "field 'tvPwdSubmit'", TextView.class);
    viewTvPwdSubmit = view;
    // The debouncing listener drops a rapid repeat click, so one tap does not start two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // target is nulled by the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etRePwd = null;
    target.tvPwdSubmit = null;

    viewTvPwdSubmit.setOnClickListener(null);
    viewTvPwdSubmit = null;

    super.unbind();
  }
}
