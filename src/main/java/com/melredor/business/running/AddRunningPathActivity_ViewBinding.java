/*
 * Binds the views of AddRunningPathActivity to its fields and routes clicks to its handlers using
 * ButterKnife helpers. The constructor looks up each required view by id in the source view, casts
 * it into the activity's field, keeps a reference to it, and sets a click listener that calls the
 * matching handler. unbind reverses this: it clears the target, the fields and each listener, then
 * calls the parent's unbind.
 */
package com.melredor.business.running;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;
import com.syririx.view.Actionbar;

public class AddRunningPathActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddRunningPathActivity target;

    private View startPlaceView;
    private View endPlaceView;
    private View changeStartView;
    private View changeEndView;
    private View submitView;

    @UiThread
    public AddRunningPathActivity_ViewBinding(AddRunningPathActivity activity) {
        // With only the activity given, the window's decor view is searched, so the content layout
        // must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AddRunningPathActivity_ViewBinding(final AddRunningPathActivity target, View source) {
        // The parent binds its own fields before this class binds the ones declared here.
        super(target, source);
        this.target = target;

        // findRequiredView fails with the given description when the id is absent, and castView
        // fails when the view has the wrong type.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_start_place, "field 'mTv_start_place' and method 'onClickAddStart'");
        target.mTv_start_place = Utils.castView(view, R.id.tv_start_place, "field 'mTv_start_place'", TextView.class);
        // Kept so unbind can remove the listener after the activity field is cleared.
        startPlaceView = view;
        // The debouncing listener drops a click that comes right after another one, so a quick
        // double tap does not open two dialogs or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddStart(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_place, "field 'mTv_end_place' and method 'onClickAddEnd'");
        target.mTv_end_place = Utils.castView(view, R.id.tv_end_place, "field 'mTv_end_place'", TextView.class);
        endPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddEnd(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_start, "field 'mTv_change_start' and method 'onClickChangeStart'");
        target.mTv_change_start = Utils.castView(view, R.id.tv_change_start, "field 'mTv_change_start'", TextView.class);
        changeStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeStart(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_end, "field 'mTv_change_end' and method 'onClickChangeEnd'");
        target.mTv_change_end = Utils.castView(view, R.id.tv_change_end, "field 'mTv_change_end'", TextView.class);
        changeEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeEnd(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTv_submit' and method 'onClickSubmit'");
        target.mTv_submit = Utils.castView(view, R.id.tv_submit, "field 'mTv_submit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddRunningPathActivity target = this.target;
        // A null target means the bindings were already cleared. It is set to null before anything
        // else, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mTv_start_place = null;
        target.mTv_end_place = null;
        target.mTv_change_start = null;
        target.mTv_change_end = null;
        target.mTv_submit = null;

        // Removing the listeners stops the views from calling into the activity after unbinding.
        startPlaceView.setOnClickListener(null);
        startPlaceView = null;
        endPlaceView.setOnClickListener(null);
        endPlaceView = null;
        changeStartView.setOnClickListener(null);
        changeStartView = null;
        changeEndView.setOnClickListener(null);
        changeEndView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // The parent unbinds last, after this class has released its own views.
        super.unbind();
    }
}
