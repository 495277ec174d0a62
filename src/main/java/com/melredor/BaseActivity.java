/*
 * Builds each page's shared services and hands them out through the AppContext getters. onCreate
 * makes the permission wrapper, the component owner and the input-hiding component, and the other
 * getters create their object on first call and keep it in a field, so an activity holds at most
 * one of each. onCreate runs in a fixed order: setContentView, then ButterKnife binding, then the
 * subclass's onInitialize, so subclasses can use bound views and any getter there. Touch events
 * pass through the input-hiding component before normal dispatch.
 */
package com.melredor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melredor.common.HideInputComponent;
import com.melredor.common.LoadingHelper;
import com.melredor.common.RetrofitRxComponent;
import com.melredor.common.SchedulerLifecycleComponent;
import com.melredor.common.component.UIComponentManager;
import com.melredor.common.error.ErrorDelegateImpl;
import com.melredor.common.error.TopPageManager;
import com.melredor.common.error.ViewDelegate;
import com.melredor.impl.SimpleImagePickComponent;
import com.melredor.utils.PermissionWrapper;
import com.heaven7.android.component.AppComponentOwner;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;

/**
 * Base of the activities: sets the content view from {@link #getLayoutId()}, binds the views, then
 * calls {@link #onInitialize(Context, Bundle)}. Offers the app components, the loading helper, the
 * full page error and the permission requests.
 */
public abstract class BaseActivity extends AppCompatActivity implements AppContext,
        TopPageManager.PageContext, LoadingHelper.Callback {

    /**
     * The activity itself, typed as Activity for subclasses; it is set before anything else in
     * onCreate.
     */
    protected Activity mContext;
    /**
     * Handles permission requests and receives their results through onRequestPermissionsResult,
     * so it must exist before any request; onCreate creates it first.
     */
    protected PermissionWrapper mHelper;

    private Unbinder mUnbinder;
    private AppComponentOwner mAppComponentOwner;
    private UIComponentManager mUIM;
    /**
     * Stays null until getTopPageManager runs; onDestroy checks for null, so pages that never used
     * it skip hide().
     */
    private TopPageManager mTPM;
    private LoadingHelper mLoadingHelper;
    private HideInputComponent mHideInput;
    private ImagePickComponent mPickCom;
    private RetrofitRxComponent mRetrofitRx;
    private SchedulerLifecycleComponent mSchedulerCom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mHelper = new PermissionWrapper(this);
        // The factory asks the subclass for its layout id each time it needs one, so it gets the
        // same id that setContentView uses.
        mAppComponentOwner = new AppComponentOwner(this, new SimpleAppComponentFactory() {
            @Override
            protected int getLayoutId() {
                return BaseActivity.this.getLayoutId();
            }
        });
        // hides the soft input on touches outside the focused EditText and on destroy.
        mHideInput = new HideInputComponent(this);
        // The field also holds this component, so dispatchTouchEvent can reach it.
        mAppComponentOwner.registerLifeCycleComponentWeakly(mHideInput);

        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        onInitialize(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The top page is hidden before super.onDestroy, and only if it was ever created.
        if (mTPM != null) {
            mTPM.hide();
        }
        super.onDestroy();
        // Unbinding clears the bound view fields. Nulling the unbinder stops a second onDestroy
        // from calling unbind again, which would throw "Bindings already cleared."
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the input-hiding component returns true, the event is consumed and the window never
        // sees it; otherwise normal dispatch runs.
        if (mHideInput != null && mHideInput.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The super call runs first, then the wrapper gets the same results for the request it
        // started.
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Delegates to the wrapper, which gets the outcome through onRequestPermissionsResult above.
     */
    public void requestPermission(String permission, FailableTask task) {
        mHelper.requestPermission(permission, task);
    }

    public void requestSDPermission(Runnable task) {
        mHelper.requestSDPermission(task);
    }

    /**
     * Created on the first call with this activity as both context and callback, then reused.
     */
    public LoadingHelper getLoadingHelper() {
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(this, this);
        }
        return mLoadingHelper;
    }

    public TopPageManager getTopPageManager() {
        if (mTPM == null) {
            mTPM = new TopPageManager(this, this);
        }
        return mTPM;
    }

    /**
     * Unlike the other getters, this one is not cached: each call wraps the window's decor view in
     * a new delegate.
     */
    @Override
    public ViewDelegate getErrorDelegate() {
        return new ErrorDelegateImpl((ViewGroup) getWindow().getDecorView());
    }

    /**
     * Override to reload the page for the given code; the base version ignores it.
     */
    @Override
    public void reload(int code) {
        //empty
    }

    @Override
    public UIComponentManager getUIComponentManager() {
        if (mUIM == null) {
            mUIM = UIComponentManager.create(this);
        }
        return mUIM;
    }

    @Override
    public AppComponentOwner getAppComponentOwner() {
        return mAppComponentOwner;
    }

    @Override
    public AppImageComponent getAppImageComponent() {
        return mAppComponentOwner.getAppImageComponent();
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        return mAppComponentOwner.getAppLoadingComponent();
    }

    @Override
    public AppGuideComponent getAppGuideComponent() {
        return mAppComponentOwner.getAppGuideComponent();
    }

    @Override
    public AppToastComponent getAppToastComponent() {
        return mAppComponentOwner.getAppToastComponent();
    }

    /**
     * Created on first use and cached; unlike the two getters below, it is not registered with the
     * component owner.
     */
    @Override
    public ImagePickComponent getImagePickComponent() {
        if (mPickCom == null) {
            mPickCom = new SimpleImagePickComponent();
        }
        return mPickCom;
    }

    @Override
    public RetrofitRxComponent getRetrofitRxComponent() {
        if (mRetrofitRx == null) {
            mRetrofitRx = new RetrofitRxComponent();
            // follows the activity life cycle: its tasks are disposed on destroy.
            mAppComponentOwner.registerLifeCycleComponentWeakly(mRetrofitRx);
        }
        return mRetrofitRx;
    }

    @Override
    public SchedulerLifecycleComponent getScheduleComponent() {
        // Same pattern as getRetrofitRxComponent: created once and registered with the owner on
        // the first call.
        if (mSchedulerCom == null) {
            mSchedulerCom = new SchedulerLifecycleComponent();
            mAppComponentOwner.registerLifeCycleComponentWeakly(mSchedulerCom);
        }
        return mSchedulerCom;
    }

    /**
     * Redeclared as abstract so every subclass must supply the layout id that onCreate uses.
     */
    @Override
    public abstract int getLayoutId();

    @Override
    public abstract void onInitialize(Context context, @Nullable Bundle savedInstanceState);
}
