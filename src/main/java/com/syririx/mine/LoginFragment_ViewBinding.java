/*
 * Binds LoginFragment's views and click handlers to a layout root and releases them again. The
 * constructor looks up each required view by id, assigns it to the fragment's field, and fails
 * with the given description if a view is missing or of the wrong type. Three clickable views get
 * a DebouncingOnClickListener that forwards to target.onClick. unbind clears target first, then
 * nulls every view field and detaches the listeners through the view references kept for that.
 */
package com.syririx.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * These hold the portocal, submit and login-kind views so unbind can detach their listeners
     * after the fragment's fields are nulled.
     */
    private View view2131297441;
    private View view2131297474;
    private View view2131297411;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        target.etCodePhone = Utils.findRequiredViewAsType(source, R.id.et_code_phone, "field 'etCodePhone'", EditText.class);
        target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etVcode'", EditText.class);
        target.tvGetcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
        target.llPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'llPsw'", LinearLayout.class);
        target.etPswPhone = Utils.findRequiredViewAsType(source, R.id.et_psw_phone, "field 'etPswPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // The login-kind view is both a field and a click target, so it is looked up once and then
        // cast; the description names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.tv_login_kind_btn, "field 'tvLoginKindBtn' and method 'onClick'");
        target.tvLoginKindBtn = Utils.castView(view, R.id.tv_login_kind_btn, "field 'tvLoginKindBtn'", TextView.class);
        view2131297411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);

            }

        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131297474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);

            }

        });
        target.cbProtocal = Utils.findRequiredViewAsType(source, R.id.cb_portocal, "field 'cbProtocal'", AppCompatCheckBox.class);
        // tv_portocal gets a click handler only and no field in the fragment.
        view = Utils.findRequiredView(source, R.id.tv_portocal, "method 'onClick'");
        view2131297441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);

            }

        });

    };

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind throw instead of running on
        // cleared bindings.
        this.target = null;

        target.llCode = null;
        target.etCodePhone = null;
        target.etVcode = null;
        target.tvGetcode = null;
        target.llPsw = null;
        target.etPswPhone = null;
        target.etPassword = null;
        target.tvLoginKindBtn = null;
        target.tvSubmit = null;
        target.cbProtocal = null;

        view2131297441.setOnClickListener(null);
        view2131297441 = null;
        view2131297474.setOnClickListener(null);
        view2131297474 = null;
        view2131297411.setOnClickListener(null);
        view2131297411 = null;

    }
}
