// Stand-in for the heaven7 android-component library: a guide layer over an activity.
package com.heaven7.android.component.guide;

public interface AppGuideComponent {

    void dismiss();
}
