/*
 * Uses ButterKnife to bind FaceDialog's single ok-button field by id after the base dialog binding
 * has run. unbind nulls that field before the base bindings are released.
 */
package com.melredor.business.running.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;

public class FaceDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private FaceDialog target;

  @UiThread
  public FaceDialog_ViewBinding(FaceDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mTv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTv_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceDialog target = this.target;
    // Guards against a second unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_ok = null;

    super.unbind();
  }
}
