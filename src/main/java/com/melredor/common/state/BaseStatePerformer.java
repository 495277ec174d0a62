/*
 * Base for a view that a performer shows inside a state context's dynamic container and later
 * dismisses. attach gets a context from the factory and, when the activity is an AppContext,
 * registers itself weakly for lifecycle events. show needs attachment: it inflates getLayoutId,
 * binds views, adds the view through the context, then notifies onShow followed by the callbacks.
 * dismiss asks the context to remove the view. When the context runs the completion task,
 * onDismiss and the callbacks are notified, then the performer detaches and drops the view, so
 * each show needs a fresh attach.
 */
package com.melredor.common.state;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melredor.AppContext;
import com.heaven7.android.component.AppComponentOwner;
import com.heaven7.android.component.lifecycle.LifeCycleComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * the base state performer.
 * @param <T> the state context type
 */
public abstract class BaseStatePerformer<T extends FragmentViewStateContext> implements StatePerformer, LifeCycleComponent {

    /**
     * The last view created by show. It is cleared after dismiss completes.
     */
    private View mContentView;
    private boolean mIsShowing;
    private List<Callback> mCallbacks;

    /**
     * True from dismiss until the context runs the completion task. With SimpleStateContext that
     * happens before dismiss returns.
     */
    private final AtomicBoolean mDismissProcessing = new AtomicBoolean(false);
    private StateContextFactory<T> mFactory;
    private T mStateContext;

    public BaseStatePerformer() {
    }

    public BaseStatePerformer(StateContextFactory<T> factory) {
        setStateContextFactory(factory);
    }

    @Override
    public void setStateContextFactory(StateContextFactory<? extends FragmentViewStateContext> factory) {
        // The cast is unchecked, so a factory of a different context type is not caught here.
        this.mFactory = (StateContextFactory<T>) factory;
    }

    @Override
    public void attach(Activity activity) {
        //avoid multi attach.
        if (isAttached()) {
            throw new IllegalStateException("you must call detach first.");
        }
        try {
            // A factory must already be set, either through the constructor or through
            // setStateContextFactory.
            mStateContext = mFactory.create(activity);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(" create StateContext" + "Failed. ", e);
        }
        if (activity instanceof AppContext) {
            AppComponentOwner owner = ((AppContext) activity).getAppComponentOwner();
            // The check avoids registering twice with the same owner.
            if (!owner.hasLifeCycleComponent(this)) {
                owner.registerLifeCycleComponentWeakly(this);
            }
        }
    }

    @Override
    public void detach() {
        // Unregistering goes through the context's activity, so it must happen before
        // mStateContext is cleared. A second detach does nothing.
        if (mStateContext != null) {
            Activity ac = mStateContext.getActivity();
            if (ac instanceof AppContext) {
                ((AppContext) ac).getAppComponentOwner().unregisterLifeCycleComponent(this);
            }
            mStateContext = null;
        }
    }

    @Override
    public boolean isAttached() {
        return mStateContext != null;
    }

    @Override
    public Activity getActivity() {
        return mStateContext != null ? mStateContext.getActivity() : null;
    }

    public Resources getResources() {
        return getActivity().getResources();
    }

    @Override
    public void show() {
        if (!isAttached()) {
            throw new IllegalStateException("you must call 'StatePerformer.attach(Activity);' first!");
        }
        // show must alternate with dismiss; a second show without a dismiss throws.
        if (mIsShowing) {
            throw new IllegalStateException("already showing.");
        }
        mIsShowing = true;
        // The container is only the inflate parent for layout params. Adding the view is left to
        // showDynamicContent.
        mContentView = onCreateView(getActivity(), mStateContext.getDynamicContainer());
        onViewCreated(mContentView);
        mStateContext.showDynamicContent(mContentView);
        dispatchShow();
    }

    @Override
    public void addCallback(Callback callback) {
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<>();
        }
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        if (mCallbacks != null) {
            mCallbacks.remove(callback);
        }
    }

    @Override
    public void clearCallbacks() {
        if (mCallbacks != null) {
            mCallbacks.clear();
        }
    }

    @Override
    public T getStateContext() {
        return mStateContext;
    }

    @Override
    public View getView() {
        return mContentView;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public boolean isDismissing() {
        return mDismissProcessing.get();
    }

    @Override
    public void dismiss() {
        if(mIsShowing) {
            mIsShowing = false;
            // mIsShowing clears right away, so isShowing is false while isDismissing is still
            // true.
            mDismissProcessing.compareAndSet(false, true);
            mStateContext.dismissDynamicContent(mContentView, new Runnable() {
                @Override
                public void run() {
                    mDismissProcessing.compareAndSet(true, false);
                    // Listeners run while getView still returns the view. detach comes after them,
                    // so the context is gone only after notification.
                    dispatchDismiss();
                    detach();
                    mContentView = null;
                }
            });
        }
    }

    @Override
    public void onLifeCycle(Context context, int event) {
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    protected View onCreateView(Activity activity, ViewGroup container) {
        return LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
    }

    protected void onViewCreated(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * call on show
     */
    protected void onShow() {
    }

    /**
     * call on dismiss
     */
    protected void onDismiss() {
    }

    /**
     * get the layout id which is used to create a new view.
     * @return this layout id.
     */
    protected abstract int getLayoutId();

    /**
     * The subclass hook runs before the registered callbacks.
     */
    private void dispatchShow() {
        onShow();
        List<Callback> calls = mCallbacks;
        if (calls != null) {
            for (Callback call : calls) {
                call.onShow(this);
            }
        }
    }

    /**
     * As with show, onDismiss runs before the registered callbacks.
     */
    private void dispatchDismiss() {
        onDismiss();
        List<Callback> calls = mCallbacks;
        if (calls != null) {
            for (Callback call : calls) {
                call.onDismiss(this);
            }
        }
    }

}
