// Stand-in for the heaven7 android util2 library: shows a guide layout over the whole activity.
package com.heaven7.android.util2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heaven7.android.component.guide.AppGuideComponent;

/**
 * Lays the given layout over the activity's content (on top of its decor view) until
 * {@link #dismiss()}. The layer takes the focus, so its key listener gets the keys.
 */
public class GuideHelper implements AppGuideComponent {

    private final Activity mActivity;
    private final int mLayoutId;
    private View mGuideView;
    private View.OnKeyListener mKeyListener;

    public GuideHelper(Activity activity, int layoutId) {
        this.mActivity = activity;
        this.mLayoutId = layoutId;
    }

    public void setOnKeyListener(View.OnKeyListener l) {
        this.mKeyListener = l;
        if (mGuideView != null) {
            mGuideView.setOnKeyListener(l);
        }
    }

    @Override
    public void show() {
        if (mGuideView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mGuideView = LayoutInflater.from(mActivity).inflate(mLayoutId, decor, false);
        mGuideView.setClickable(true);
        mGuideView.setFocusable(true);
        mGuideView.setFocusableInTouchMode(true);
        mGuideView.setOnKeyListener(mKeyListener);
        decor.addView(mGuideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mGuideView.requestFocus();
    }

    @Override
    public void dismiss() {
        if (mGuideView != null) {
            ViewGroup parent = (ViewGroup) mGuideView.getParent();
            if (parent != null) {
                parent.removeView(mGuideView);
            }
            mGuideView = null;
        }
    }
}
