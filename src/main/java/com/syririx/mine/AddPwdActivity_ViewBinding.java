/*
 * Connects an AddPwdActivity to its layout by finding both password fields and the submit text
 * view under the root view. Clicks on submit and on skip both go to the activity's onClick through
 * debouncing listeners. The skip view gets no activity field and is held here only so its listener
 * can be removed. unbind nulls the activity fields, detaches both listeners and then runs the base
 * unbind.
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

public class AddPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddPwdActivity target;

  private View viewTvPwdSubmit;

  private View viewSkip;

  @UiThread
  public AddPwdActivity_ViewBinding(AddPwdActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPwdActivity_ViewBinding(final AddPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'etRePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd_submit, "field 'tvPwdSubmit' and method 'onClick'");
    target.tvPwdSubmit = Utils.castView(view, R.id.tv_pwd_submit, "field 'tvPwdSubmit'", TextView.class);
    viewTvPwdSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Skip is bound for its click only; the activity switches on the view id to tell it from
    // submit.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onClick'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPwdActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etRePwd = null;
    target.tvPwdSubmit = null;

    viewTvPwdSubmit.setOnClickListener(null);
    viewTvPwdSubmit = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;

    super.unbind();
  }
}
