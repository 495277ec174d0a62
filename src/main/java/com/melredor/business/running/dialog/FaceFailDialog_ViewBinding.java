/*
 * Uses ButterKnife to bind FaceFailDialog's ok button, cancel button and message view by id, after
 * the superclass has bound the base dialog views. unbind nulls these three fields, then hands off
 * to the superclass. It may run only once.
 */
package com.melredor.business.running.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;

public class FaceFailDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private FaceFailDialog target;

  @UiThread
  public FaceFailDialog_ViewBinding(FaceFailDialog target, View source) {
    super(target, source);

    this.target = target;

    // If the view is missing or is not a TextView, the required lookup fails with the quoted field
    // name in its message. So the layout must provide all three ids.
    target.mTv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTv_ok'", TextView.class);
    target.mTv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTv_cancel'", TextView.class);
    target.faceContent = Utils.findRequiredViewAsType(source, R.id.face_content, "field 'faceContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceFailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_ok = null;
    target.mTv_cancel = null;
    target.faceContent = null;

    super.unbind();
  }
}
