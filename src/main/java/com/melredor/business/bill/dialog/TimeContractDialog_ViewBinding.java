/*
 * Connects TimeContractDialog.mInfoView to the infoView in its layout and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.melredor.business.bill.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.melredor.view.ItemInfoView;
import com.syririx.R;

public class TimeContractDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private TimeContractDialog target;

  @UiThread
  public TimeContractDialog_ViewBinding(TimeContractDialog target, View source) {
    super(target, source);

    this.target = target;

    // Throws if infoView is missing or is not an ItemInfoView, and the message names the field.
    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.infoView, "field 'mInfoView'", ItemInfoView.class);
  }

  @Override
  public void unbind() {
    TimeContractDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the dialog's field is cleared here; the base class then releases its own bindings.
    target.mInfoView = null;

    super.unbind();
  }
}
