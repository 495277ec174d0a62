/*
 * Uses ButterKnife to look up CarVerifyDialog's view fields by id in the dialog's content view,
 * and clears them again on unbind. The superclass constructor binds the base dialog's own views
 * first. unbind works in the reverse order, clearing this class's fields before it delegates
 * upward.
 */
package com.melredor.business.running.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;

public class CarVerifyDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private CarVerifyDialog target;

  @UiThread
  public CarVerifyDialog_ViewBinding(CarVerifyDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mTv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTv_ok'", TextView.class);
    target.mTv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTv_cancel'", TextView.class);
    target.mVerifyContent = Utils.findRequiredViewAsType(source, R.id.verify_content, "field 'mVerifyContent'", TextView.class);
    // The divider is bound as a plain View, so no type check is made on it.
    target.mV_line = Utils.findRequiredView(source, R.id.v_line, "field 'mV_line'");
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarVerifyDialog target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_ok = null;
    target.mTv_cancel = null;
    target.mVerifyContent = null;
    target.mV_line = null;
    target.buttonLayout = null;

    super.unbind();
  }
}
