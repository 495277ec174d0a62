// Stand-in for the heaven7 android-component library: an activity's components and life-cycle parts.
package com.heaven7.android.component;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;

import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the components of one activity. Components are made by the factory on first use; those
 * that are {@link LifeCycleComponent}s follow the activity's life cycle, like the ones registered
 * here; the activity's life-cycle events are passed on as flags (1 create, 2 start, 4 resume,
 * 8 pause, 16 stop, 32 destroy).
 */
public class AppComponentOwner {

    private final FragmentActivity mActivity;
    private final AppComponentFactory mFactory;

    private AppImageComponent mImageComponent;
    private AppLoadingComponent mLoadingComponent;
    private AppToastComponent mToastComponent;
    private AppGuideComponent mGuideComponent;

    /** components made by the factory */
    private final List<LifeCycleComponent> mOwnComponents = new ArrayList<>();
    private final List<WeakReference<LifeCycleComponent>> mWeakComponents = new ArrayList<>();

    public AppComponentOwner(FragmentActivity activity, AppComponentFactory factory) {
        this.mActivity = activity;
        this.mFactory = factory;
        activity.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                int flag = toFlag(event);
                if (flag != 0) {
                    dispatchLifeCycle(flag);
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    static int toFlag(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                return 1;
            case ON_START:
                return 2;
            case ON_RESUME:
                return 4;
            case ON_PAUSE:
                return 8;
            case ON_STOP:
                return 16;
            case ON_DESTROY:
                return 32;
            default:
                return 0;
        }
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public AppImageComponent getAppImageComponent() {
        if (mImageComponent == null) {
            mImageComponent = own(mFactory.onCreateAppImageComponent(mActivity));
        }
        return mImageComponent;
    }

    public AppLoadingComponent getAppLoadingComponent() {
        if (mLoadingComponent == null) {
            mLoadingComponent = own(mFactory.onCreateAppLoadingComponent(mActivity));
        }
        return mLoadingComponent;
    }

    public AppToastComponent getAppToastComponent() {
        if (mToastComponent == null) {
            mToastComponent = own(mFactory.onCreateAppToastComponent(mActivity));
        }
        return mToastComponent;
    }

    public AppGuideComponent getAppGuideComponent() {
        if (mGuideComponent == null) {
            mGuideComponent = own(mFactory.onCreateAppGuideComponent(mActivity));
        }
        return mGuideComponent;
    }

    private <T> T own(T component) {
        if (component instanceof LifeCycleComponent) {
            mOwnComponents.add((LifeCycleComponent) component);
        }
        return component;
    }

    /**
     * Registers a component held weakly: it follows the life cycle while something else keeps it.
     */
    public void registerLifeCycleComponentWeakly(LifeCycleComponent component) {
        if (!hasLifeCycleComponent(component)) {
            mWeakComponents.add(new WeakReference<>(component));
        }
    }

    public boolean hasLifeCycleComponent(LifeCycleComponent component) {
        if (mOwnComponents.contains(component)) {
            return true;
        }
        for (WeakReference<LifeCycleComponent> ref : mWeakComponents) {
            if (ref.get() == component) {
                return true;
            }
        }
        return false;
    }

    public void unregisterLifeCycleComponent(LifeCycleComponent component) {
        mOwnComponents.remove(component);
        for (int i = mWeakComponents.size() - 1; i >= 0; i--) {
            LifeCycleComponent c = mWeakComponents.get(i).get();
            if (c == null || c == component) {
                mWeakComponents.remove(i);
            }
        }
    }

    private void dispatchLifeCycle(int flag) {
        // a copy, so components may unregister themselves while they are told
        List<LifeCycleComponent> list = new ArrayList<>(mOwnComponents);
        for (int i = mWeakComponents.size() - 1; i >= 0; i--) {
            LifeCycleComponent c = mWeakComponents.get(i).get();
            if (c == null) {
                mWeakComponents.remove(i);
            }
        }
        for (WeakReference<LifeCycleComponent> ref : mWeakComponents) {
            list.add(ref.get());
        }
        for (LifeCycleComponent c : list) {
            if (c != null) {
                c.onLifeCycle(mActivity, flag);
            }
        }
        if (flag == 32) {
            mOwnComponents.clear();
            mWeakComponents.clear();
        }
    }
}
