/*
 * Looks up the amount field and unit label in the settle layout and stores them in SettleDialog's
 * package-visible fields, then clears those fields on unbind. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.melredor.business.bill.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;

public class SettleDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
    private SettleDialog target;

    @UiThread
    public SettleDialog_ViewBinding(SettleDialog target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or if the view is not of the given
        // class, and the message names the field.
        target.mEt_load = Utils.findRequiredViewAsType(source, R.id.et_load, "field 'mEt_load'", EditText.class);
        target.mTv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTv_unit'", TextView.class);
    }

    @Override
    public void unbind() {
        SettleDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are cleared, calling getInput on the dialog throws a NullPointerException.
        target.mEt_load = null;
        target.mTv_unit = null;

        super.unbind();
    }
}
