// Stand-in for the heaven7 android-component library: a part that follows an activity's life cycle.
package com.heaven7.android.component.lifecycle;

import android.content.Context;

/**
 * A component told of the life cycle of its owner's activity. The flags are 1 create, 2 start,
 * 4 resume, 8 pause, 16 stop, 32 destroy.
 */
public interface LifeCycleComponent {

    void onLifeCycle(Context context, int lifeCycle);
}
