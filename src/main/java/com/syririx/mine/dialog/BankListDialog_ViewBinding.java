/*
 * Connects BankListDialog to its layout. The constructor finds the list and title views by id in
 * the given root view and assigns them to the dialog's fields. unbind clears those fields again,
 * then lets the parent binding release its own views.
 */
package com.syririx.mine.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;

public class BankListDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
    private BankListDialog target;

    @UiThread
    public BankListDialog_ViewBinding(BankListDialog target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BankListDialog target = this.target;
        // A second unbind fails here because the target reference was already dropped by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvTitle = null;

        super.unbind();
    }
}
