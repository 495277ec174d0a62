/*
 * Connects SafetyVerifyDialog to its layout. The constructor finds the code field, the phone
 * label, the get-code label and the confirm label by id in the root view and stores them in the
 * dialog's fields. unbind clears all four and then calls the parent's unbind. Once the fields are
 * cleared, the dialog's null checks on the get-code label keep the countdown and send callbacks
 * from touching views.
 */
package com.syririx.mine.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;

public class SafetyVerifyDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
    private SafetyVerifyDialog target;

    @UiThread
    public SafetyVerifyDialog_ViewBinding(SafetyVerifyDialog target, View source) {
        super(target, source);

        this.target = target;

        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvNum'", TextView.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        SafetyVerifyDialog target = this.target;
        // Unbinding twice fails here because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCode = null;
        target.tvNum = null;
        target.tvGetCode = null;
        target.tvConfirm = null;

        super.unbind();
    }
}
