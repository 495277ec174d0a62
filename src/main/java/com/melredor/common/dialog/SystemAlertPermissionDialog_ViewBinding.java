/*
 * Looks up the dialog's description and confirm TextViews by id in the inflated view and stores
 * them in its fields. unbind clears those fields again.
 */
package com.melredor.common.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syririx.R;

public class SystemAlertPermissionDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private SystemAlertPermissionDialog target;

  @UiThread
  public SystemAlertPermissionDialog_ViewBinding(SystemAlertPermissionDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mTv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTv_desc'", TextView.class);
    target.mTv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTv_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemAlertPermissionDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_desc = null;
    target.mTv_ok = null;

    super.unbind();
  }
}
