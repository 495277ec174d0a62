package com.melredor.common.state;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * the fragment view state context.
 */
public interface FragmentViewStateContext {

    /**
     * get the host activity
     * @return the host activity.
     */
    Activity getActivity();

    /**
     * show the content view to dynamic container.
     *
     * @param contentView the dynamic content view. that is have been inflate by state fragments and display on dynamic container.
     */
    void showDynamicContent(View contentView);

    /**
     * dismiss the content view from dynamic container.
     *
     * @param contentView the content view. that is old show on dynamic container.
     * @param completeTask the completed task
     */
    void dismissDynamicContent(View contentView, Runnable completeTask);

    /**
     * get the dynamic container
     * @return the dynamic container we can use to final show and hide views.
     */
    ViewGroup getDynamicContainer();
}
