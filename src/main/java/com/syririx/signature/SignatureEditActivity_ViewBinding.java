/*
 * Binds SignatureEditActivity's actionbar and svSignature fields to views found under a root view,
 * and clears both fields in unbind. The one-argument constructor uses the window's decor view as
 * the root. Calling unbind a second time throws IllegalStateException, because target is null by
 * then.
 */
package com.syririx.signature;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;
import com.syririx.signature.view.SignatureView;
import com.syririx.view.Actionbar;

public class SignatureEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SignatureEditActivity target;

    @UiThread
    public SignatureEditActivity_ViewBinding(SignatureEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignatureEditActivity_ViewBinding(SignatureEditActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup needs a view with this id and of the given type to exist under source.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
        target.svSignature = Utils.findRequiredViewAsType(source, R.id.sv_signature, "field 'svSignature'", SignatureView.class);
    }

    @Override
    public void unbind() {
        SignatureEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.svSignature = null;

        super.unbind();
    }
}
