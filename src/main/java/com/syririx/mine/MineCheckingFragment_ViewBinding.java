/*
 * Binds MineCheckingFragment's icon and phone views by id and nulls them on unbind; no click
 * handlers are set. Because target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.syririx.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class MineCheckingFragment_ViewBinding implements Unbinder {
    private MineCheckingFragment target;

    @UiThread
    public MineCheckingFragment_ViewBinding(MineCheckingFragment target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    };

    @Override
    @CallSuper
    public void unbind() {
        MineCheckingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvPhone = null;

    }
}
