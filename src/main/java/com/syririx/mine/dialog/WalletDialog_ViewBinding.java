/*
 * Connects WalletDialog to its layout by finding the confirm label by id in the root view and
 * storing it in the dialog's field. unbind clears that field, then lets the parent binding release
 * its views.
 */
package com.syririx.mine.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;

public class WalletDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
    private WalletDialog target;

    @UiThread
    public WalletDialog_ViewBinding(WalletDialog target, View source) {
        super(target, source);

        this.target = target;

        target.mTv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTv_ok'", TextView.class);
    }

    @Override
    public void unbind() {
        WalletDialog target = this.target;
        // A second unbind throws because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv_ok = null;

        super.unbind();
    }
}
