// Stand-in for the heaven7 core library: ViewHelper finds views under a root (caching them by id) and sets them up by chained calls.
package com.heaven7.core.util;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heaven7.core.util.viewhelper.action.IViewGetter;

public class ViewHelper {

    private final View mRootView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHelper(View root) {
        this.mRootView = root;
    }

    public View getRootView() {
        return mRootView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return view;
    }

    public ViewHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHelper setTextColorRes(int viewId, int colorResId) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(view.getResources().getColor(colorResId));
        return this;
    }

    public ViewHelper setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /** visible: VISIBLE, else GONE. */
    public ViewHelper setVisibility(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHelper setEnable(int viewId, boolean enable) {
        getView(viewId).setEnabled(enable);
        return this;
    }

    public ViewHelper setOnClickListener(int viewId, View.OnClickListener l) {
        getView(viewId).setOnClickListener(l);
        return this;
    }

    public ViewHelper setRootOnClickListener(View.OnClickListener l) {
        mRootView.setOnClickListener(l);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> ViewHelper performViewGetter(int viewId, IViewGetter<T> getter) {
        getter.onGotView((T) getView(viewId), this);
        return this;
    }
}
