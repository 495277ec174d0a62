/*
 * Connects GoodRobActivity's view fields to views in its layout and routes taps on the rob view to
 * onClickRob. The constructor looks up each required view by id and assigns it to the matching
 * field on the activity. unbind reverses this, and it may be called only once per binding.
 */
package com.melredor.business.running;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;

public class GoodRobActivity_ViewBinding extends BaseActivity_ViewBinding {

    private GoodRobActivity target;
    /**
     * Keeps the rob view so unbind can remove the click listener it set.
     */
    private View viewTvRob;

    @UiThread
    public GoodRobActivity_ViewBinding(GoodRobActivity target) {
        // With no source view given, lookups run against the activity window's decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodRobActivity_ViewBinding(final GoodRobActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTv_addr_start = Utils.findRequiredViewAsType(source, R.id.tv_good_start, "field 'mTv_addr_start'", TextView.class);
        target.mTv_addr_end = Utils.findRequiredViewAsType(source, R.id.tv_good_end, "field 'mTv_addr_end'", TextView.class);
        target.mTv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTv_company'", TextView.class);
        target.mTv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'mTv_load'", TextView.class);
        target.mTv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTv_desc'", TextView.class);
        target.mTv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTv_amount'", TextView.class);
        target.mEt_who = Utils.findRequiredViewAsType(source, R.id.et_who, "field 'mEt_who'", EditText.class);
        target.mEt_car = Utils.findRequiredViewAsType(source, R.id.et_car, "field 'mEt_car'", EditText.class);
        target.mEt_max_weight = Utils.findRequiredViewAsType(source, R.id.et_max_weight, "field 'mEt_max_weight'", EditText.class);
        target.mTv_rob_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTv_rob_unit'", TextView.class);
        // This one view serves both the mTv_rob field and the click handler. It is found once as a
        // plain View and then cast.
        View view = Utils.findRequiredView(source, R.id.tv_rob, "field 'mTv_rob' and method 'onClickRob'");
        target.mTv_rob = Utils.castView(view, R.id.tv_rob, "field 'mTv_rob'", TextView.class);
        viewTvRob = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so a fast double tap calls onClickRob once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRob(v);
            }
        });
    }

    @Override
    public void unbind() {
        GoodRobActivity target = this.target;
        // A second unbind fails fast, because target was cleared to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTv_addr_start = null;
        target.mTv_addr_end = null;
        target.mTv_company = null;
        target.mTv_load = null;
        target.mTv_desc = null;
        target.mTv_amount = null;
        target.mEt_who = null;
        target.mEt_car = null;
        target.mEt_max_weight = null;
        target.mTv_rob_unit = null;
        target.mTv_rob = null;

        // The listener is removed so the view no longer holds a reference to the activity through
        // its handler.
        viewTvRob.setOnClickListener(null);
        viewTvRob = null;

        // The superclass is unbound last, after this class has cleared its own fields.
        super.unbind();
    }
}
