package com.melredor.common.state;

import android.app.Activity;
import android.view.View;

/**
 * represent a state performer which can change views(show,dismiss or process back pressed).
 * This just like 'View' class , we can make self to do or be done.
 * It make complex view show and hide more easy and clear.
 */
public interface StatePerformer {

    void addCallback(Callback callback);
    void removeCallback(Callback callback);
    void clearCallbacks();

    void setStateContextFactory(StateContextFactory<? extends FragmentViewStateContext> factory);

    /**
     * attach the view state context.
     * @param activity the activity
     */
    void attach(Activity activity);

    /**
     * detach the view state context.
     */
    void detach();

    /**
     * call the activity back press.
     *
     * @return Boolean {true, if the back press is handled}.
     */
    boolean handleBackPressed();

    /**
     * whether the performer is attached on a fragment/activity.
     * @return true if attached.
     */
    boolean isAttached();

    Activity getActivity();

    //---------------feature of self as a view -----------------------------
    /**
     * show self's view.
     */
    void show();

    /**
     * dismiss self's view.
     */
    void dismiss();

    FragmentViewStateContext getStateContext();
    View getView();
    boolean isShowing();
    boolean isDismissing();

    interface Callback{
        void onShow(StatePerformer performer);
        void onDismiss(StatePerformer performer);
    }
}
