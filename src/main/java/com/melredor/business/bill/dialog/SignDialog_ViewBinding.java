/*
 * Attaches the content label of the sign layout to SignDialog.textView and detaches it on unbind,
 * which throws if it is called twice.
 */
package com.melredor.business.bill.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;

public class SignDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
    private SignDialog target;

    @UiThread
    public SignDialog_ViewBinding(SignDialog target, View source) {
        super(target, source);

        this.target = target;

        // Throws when tv_content is missing or is not a TextView, and the message names the field.
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        SignDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this is cleared, onBindData on the same dialog would fail on the null label.
        target.textView = null;

        super.unbind();
    }
}
