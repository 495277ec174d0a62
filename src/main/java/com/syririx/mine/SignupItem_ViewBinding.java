/*
 * Finds each row view by id in the row's root view and stores it in the matching SignupItem field;
 * unbind clears those fields again. A missing id, or a view of the wrong class, makes the lookup
 * throw. The field name in the description string identifies which field failed. unbind can run
 * only once per binding.
 */
package com.syririx.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class SignupItem_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the fields can be cleared; null afterwards.
     */
    private SignupItem target;

    @UiThread
    public SignupItem_ViewBinding(SignupItem target, View source) {
        this.target = target;

        // The source must be the inflated item_signup root, or the required lookups fail.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
        target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
        target.cvRoot = Utils.findRequiredViewAsType(source, R.id.cv_root, "field 'cvRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignupItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind throw IllegalStateException
        // instead of silently doing nothing.
        this.target = null;

        target.ivLogo = null;
        target.tvName = null;
        target.tvState = null;
        target.tvFrom = null;
        target.tvTo = null;
        target.tvType = null;
        target.tvPrice = null;
        target.tvDate = null;
        target.tvOperation = null;
        target.cvRoot = null;
    }
}
