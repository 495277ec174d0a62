/*
 * Connects LoadUploadActivity's bound fields to views found by id under a root view, and routes
 * taps on the submit view to onClickSubmit through a debouncing listener. The base class binding
 * is set up first and torn down last, and unbind reverses every assignment.
 */
package com.melredor.business.bill;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;

public class LoadUploadActivity_ViewBinding extends BaseActivity_ViewBinding {

    private LoadUploadActivity target;

    private View submitView;

    @UiThread
    public LoadUploadActivity_ViewBinding(LoadUploadActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoadUploadActivity_ViewBinding(LoadUploadActivity target, View source) {
        super(target, source);
        this.target = target;
        target.etLoad = Utils.findRequiredViewAsType(source, R.id.et_load, "field 'etLoad'", EditText.class);
        target.rvUpload = Utils.findRequiredViewAsType(source, R.id.rv_uploads, "field 'rvUpload'", RecyclerView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        // Looked up once as a plain view so it can be both cast into tvSubmit and kept in
        // submitView for removing the listener in unbind.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickSubmit'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClickSubmit(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        LoadUploadActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etLoad = null;
        target.rvUpload = null;
        target.tvUnit = null;
        target.tvSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
        super.unbind();
    }
}
