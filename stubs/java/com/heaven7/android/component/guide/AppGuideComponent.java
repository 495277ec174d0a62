// Stand-in for the heaven7 android-component library: a guide layer shown over an activity.
package com.heaven7.android.component.guide;

public interface AppGuideComponent {

    void show();

    void dismiss();
}
