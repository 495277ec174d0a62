/*
 * Binds CertificationActivity's actionbar, step header views and two panel layouts by id after the
 * base class binding runs. unbind clears these fields and then delegates to the base class.
 */
package com.syririx.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;
import com.syririx.view.Actionbar;

/**
 * 账号认证页面
 */
@SuppressWarnings("ALL")
public class CertificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CertificationActivity target;

  /**
   * Convenience form that binds against the window's decor view, so the whole window content is
   * searched for the ids.
   */
  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    // Base bindings are made first. unbind reverses this order by clearing its own fields before
    // calling super.
    super(target, source);

    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
    target.userNum = Utils.findRequiredViewAsType(source, R.id.user_info_number, "field 'userNum'", TextView.class);
    target.userText = Utils.findRequiredViewAsType(source, R.id.user_info_text, "field 'userText'", TextView.class);
    target.carNum = Utils.findRequiredViewAsType(source, R.id.car_info_number, "field 'carNum'", TextView.class);
    target.carText = Utils.findRequiredViewAsType(source, R.id.car_info_text, "field 'carText'", TextView.class);
    target.carInfoLine = Utils.findRequiredView(source, R.id.car_info_line, "field 'carInfoLine'");
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'llCarInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CertificationActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.userNum = null;
    target.userText = null;
    target.carNum = null;
    target.carText = null;
    target.carInfoLine = null;
    target.llUserInfo = null;
    target.llCarInfo = null;

    super.unbind();
  }
}
