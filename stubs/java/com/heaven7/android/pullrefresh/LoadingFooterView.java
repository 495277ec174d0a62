// Stand-in for the heaven7 pull-refresh library: the default list footer, one view per loading state.
package com.heaven7.android.pullrefresh;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows the view of the current state (see {@link FooterDelegate}). A {@link StatePerformer} makes
 * each state's view from a stub; without one only the loading state shows (a progress bar).
 */
public class LoadingFooterView extends FrameLayout {

    private final SparseArray<View> mStateViews = new SparseArray<>();
    private StatePerformer mPerformer;
    private int mState = FooterDelegate.STATE_NORMAL;

    public LoadingFooterView(Context context) {
        super(context);
        setState(mState);
    }

    public void setStatePerformer(StatePerformer performer) {
        this.mPerformer = performer;
        removeAllViews();
        mStateViews.clear();
        setState(mState);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
        for (int i = 0, size = mStateViews.size(); i < size; i++) {
            mStateViews.valueAt(i).setVisibility(GONE);
        }
        View view = mStateViews.get(state);
        if (view == null) {
            view = createStateView(state);
            if (view != null) {
                mStateViews.put(state, view);
            }
        }
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
        setVisibility(view != null ? VISIBLE : GONE);
    }

    private View createStateView(int state) {
        if (mPerformer != null) {
            ViewStub stub = new ViewStub(getContext());
            addView(stub, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View view = mPerformer.performViewStub(stub, state);
            if (stub.getParent() != null) {
                removeView(stub);
            }
            if (view != null && view.getParent() == null) {
                addView(view);
            }
            return view;
        }
        if (state == FooterDelegate.STATE_LOADING) {
            ProgressBar pb = new ProgressBar(getContext());
            addView(pb, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return pb;
        }
        return null;
    }

    /**
     * Makes the view of a state, usually by inflating the stub (which sits in this footer).
     */
    public interface StatePerformer {
        View performViewStub(ViewStub stub, int type);
    }
}
