// Stand-in for the heaven7 android-component library: life-cycle parts that follow a fragment.
package com.heaven7.android.component;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.Fragment;

import com.heaven7.android.component.lifecycle.LifeCycleComponent2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes the fragment's life-cycle events (1 create, 2 start, 4 resume, 8 pause, 16 stop,
 * 32 destroy) to the registered {@link LifeCycleComponent2}s.
 */
public class AppComponentOwner2 {

    private final List<WeakReference<LifeCycleComponent2>> mWeakComponents = new ArrayList<>();

    public AppComponentOwner2(Fragment fragment) {
        fragment.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                int flag = AppComponentOwner.toFlag(event);
                if (flag != 0) {
                    dispatchLifeCycle(source, flag);
                }
            }
        });
    }

    public void registerLifeCycleComponentWeakly(LifeCycleComponent2 component) {
        for (WeakReference<LifeCycleComponent2> ref : mWeakComponents) {
            if (ref.get() == component) {
                return;
            }
        }
        mWeakComponents.add(new WeakReference<>(component));
    }

    private void dispatchLifeCycle(LifecycleOwner owner, int flag) {
        List<LifeCycleComponent2> list = new ArrayList<>();
        for (int i = mWeakComponents.size() - 1; i >= 0; i--) {
            LifeCycleComponent2 c = mWeakComponents.get(i).get();
            if (c == null) {
                mWeakComponents.remove(i);
            } else {
                list.add(0, c);
            }
        }
        for (LifeCycleComponent2 c : list) {
            c.onLifeCycle(owner, flag);
        }
    }
}
