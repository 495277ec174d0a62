package com.melredor.common.error;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syririx.R;

/**
 * the error page: an image, a notice and a reload button. the view is inflated with the layout
 * params of the parent but is not added to it.
 */
public class ErrorDelegateImpl implements ViewDelegate {

    private final View mView;
    private final ImageView mIv_notice;
    private final TextView mTv_notice;
    private final View mTv_reload;

    public ErrorDelegateImpl(ViewGroup parent) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_empty_data, parent, false);
        mIv_notice = (ImageView) mView.findViewById(R.id.iv_notice);
        mTv_notice = (TextView) mView.findViewById(R.id.tv_notice);
        mTv_reload = mView.findViewById(R.id.tv_reload);
        // the page is reloaded by the reload button only.
        if (mView instanceof SwipeRefreshLayout) {
            mView.setEnabled(false);
        }
    }

    @Override
    public View getReloadView() {
        return mTv_reload;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void show(int code, String text, Throwable thr) {
        mTv_notice.setText(text);
        mTv_reload.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        mTv_notice.setText(null);
        mIv_notice.setImageDrawable(null);
        if (mView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) mView).setRefreshing(false);
        }
    }

    @Override
    public void hide() {
        mView.setVisibility(View.GONE);
    }

    @Override
    public void setImageResource(int resId) {
        mIv_notice.setImageResource(resId);
    }

    @Override
    public View getRefreshView() {
        return mView;
    }
}
