/*
 * Connects ADActivity's ivAd and flRoot fields to the views with ids iv_ad and fl_root inside a
 * source view. Unbind nulls both fields and then releases the base binding.
 */
package com.syririx.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;

public class ADActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ADActivity target;

    @UiThread
    public ADActivity_ViewBinding(ADActivity target) {
        // With no source given, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ADActivity_ViewBinding(ADActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ADActivity target = this.target;
        // A second unbind call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAd = null;
        target.flRoot = null;

        super.unbind();
    }
}
