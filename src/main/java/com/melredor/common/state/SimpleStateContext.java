/*
 * Shows a performer's view by emptying a fixed container and adding the view. Dismisses it by
 * removing the view and running the completion task at once.
 */
package com.melredor.common.state;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SimpleStateContext implements FragmentViewStateContext {

    private final ViewGroup container;
    private final Activity activity;

    public SimpleStateContext(Activity activity, ViewGroup container) {
        this.container = container;
        this.activity = activity;
    }
    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public ViewGroup getDynamicContainer() {
        return this.container;
    }

    @Override
    public void showDynamicContent(View contentView) {
        // Clears every child first, so only one dynamic view is shown at a time.
        resetDynamicContainer(container);
        container.addView(contentView);
    }

    @Override
    public void dismissDynamicContent(View contentView, Runnable completeTask) {
        container.removeView(contentView);
        // Completion runs synchronously, before this method returns.
        completeTask.run();
    }

    public void resetDynamicContainer(ViewGroup container) {
        container.removeAllViews();
    }
}
