// Stand-in for the heaven7 android util2 library: the guide layer of an activity.
package com.heaven7.android.util2;

import android.app.Activity;
import android.view.View;

import com.heaven7.android.component.guide.AppGuideComponent;

/**
 * The app never shows the guide, so there is no layer to lay over the activity, to give the
 * keys to or to take away.
 */
public class GuideHelper implements AppGuideComponent {

    public GuideHelper(Activity activity, int layoutId) {
    }

    public void setOnKeyListener(View.OnKeyListener l) {
    }

    @Override
    public void dismiss() {
    }
}
