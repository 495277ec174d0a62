/*
 * Swaps a content view for a loading indicator: the AppContext shows or hides its simple loading,
 * and the Callback picks and finds the view to hide and restore.
 */
package com.melredor.common;

import android.support.annotation.IdRes;
import android.view.View;

import com.melredor.AppContext;
import com.syririx.R;

public class LoadingHelper {
    private final AppContext mContext;
    private final Callback mCallback;

    public LoadingHelper(AppContext context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void showLoading() {
        showLoading(false);
    }

    /**
     * If the Callback finds no view, only the indicator is shown.
     */
    public void showLoading(boolean cancelable) {
        View vContent = getLoadingContentView();
        if (vContent != null) vContent.setVisibility(View.GONE);
        mContext.showSimpleLoading(cancelable);
    }

    public void hideLoading() {
        mContext.hideSimpleLoading();
        View vContent = getLoadingContentView();
        if (vContent != null) vContent.setVisibility(View.VISIBLE);
    }

    private View getLoadingContentView() {
        int viewId = mCallback.getLoadingContentViewId();
        // An id of 0 (the Callback's default) falls back to R.id.vg_content.
        if (viewId == 0) viewId = R.id.vg_content;
        return mCallback.findViewById(viewId);
    }

    public interface Callback {
        @IdRes
        default int getLoadingContentViewId() {
            return 0;
        }

        <T extends View> T findViewById(@IdRes int id);
    }
}
