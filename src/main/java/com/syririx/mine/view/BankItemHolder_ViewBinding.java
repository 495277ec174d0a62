/*
 * Connects BankItemHolder's four view fields to the views of an inflated row and later clears
 * them. The constructor looks each id up in source, and unbind sets the fields back to null.
 */
package com.syririx.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class BankItemHolder_ViewBinding implements Unbinder {

    private BankItemHolder target;

    /**
     * Each lookup throws if the id is missing or its view is not of the given type, with the
     * quoted field name in the message.
     */
    @UiThread
    public BankItemHolder_ViewBinding(BankItemHolder target, View source) {
        this.target = target;
        target.imgBankIcon = Utils.findRequiredViewAsType(source,
                R.id.img_bank_icon, "field 'imgBankIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source,
                R.id.tv_name, "field 'tvName'", TextView.class);
        target.imgCheck = Utils.findRequiredViewAsType(source,
                R.id.img_check, "field 'imgCheck'", ImageView.class);
        target.llRoot = Utils.findRequiredViewAsType(source,
                R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared on the first call, so a second unbind throws. Nulling the fields drops
        // the holder's references to the row's views.
        BankItemHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBankIcon = null;
        target.tvName = null;
        target.imgCheck = null;
        target.llRoot = null;
    }
}
