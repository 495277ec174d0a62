// Stand-in for the heaven7 android-component library: a part that follows a LifecycleOwner (fragment).
package com.heaven7.android.component.lifecycle;

import android.arch.lifecycle.LifecycleOwner;

/**
 * A component told of the life cycle of a {@link LifecycleOwner}, with the same flags as
 * {@link LifeCycleComponent}: 1 create, 2 start, 4 resume, 8 pause, 16 stop, 32 destroy.
 */
public interface LifeCycleComponent2 {

    void onLifeCycle(LifecycleOwner owner, int lifeCycle);
}
