/*
 * Adapts a PullToRefreshLayout to the AppLoadingComponent interface, so callers drive list
 * refresh, the footer loading state and placeholder screens through one object. The constructor
 * installs a CommonFooterDelegate and inflates an empty view and an error view once. showEmpty and
 * showError later swap one of those cached views into the layout's placeholder container and hide
 * the swipe layout, while hideError and showContent clear that container. Callbacks and performers
 * set on this object are wrapped so that the layout reports this component instead of itself.
 */
package com.melredor.impl;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.pullrefresh.FooterDelegate;
import com.heaven7.android.pullrefresh.LoadingFooterView;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.heaven7.android.pullrefresh.SwipeRefreshLayout2;
import com.syririx.R;

public class AppLoadingComponentImpl implements AppLoadingComponent {

    private final PullToRefreshLayout mPullLayout;
    private final SwipeRefreshLayout2 mEmptyView;
    private final View mTv_Reload_empty;
    private final View mErrorView;
    private final View mTv_Reload_error;
    private final TextView mTv_notice_empty;
    private ImageView mIv_notice;
    public AppLoadingComponentImpl(PullToRefreshLayout layout) {
        this.mPullLayout = layout;
        SwipeRefreshLayout swipeRefreshLayout = layout.getSwipeRefreshLayout();
        // Re-applies the swipe layout's own current start and end progress offsets, with scaling
        // turned off.
        swipeRefreshLayout.setProgressViewOffset(false, swipeRefreshLayout.getProgressViewStartOffset(),
                swipeRefreshLayout.getProgressViewEndOffset());
        // showLoading forwards states 1 to 4 to the layout's footer delegate, and
        // CommonFooterDelegate accepts exactly those four values.
        layout.setFooterDelegate(new CommonFooterDelegate());

        // Both placeholder views are inflated against the placeholder container so they get its
        // layout params, but with attachToRoot false; they are attached only later, by showEmpty
        // or showError.
        LinearLayout placeHolderView = layout.getPlaceHolderView();
        //empty
        mEmptyView = (SwipeRefreshLayout2) LayoutInflater.from(layout.getContext())
                .inflate(R.layout.include_empty_data, placeHolderView, false);
        mEmptyView.setProgressViewOffset(false, mEmptyView.getProgressViewStartOffset(),
                mEmptyView.getProgressViewEndOffset());
        // The empty and error layouts each contain their own tv_reload, so the two reload views
        // are distinct instances.
        mTv_Reload_empty = mEmptyView.findViewById(R.id.tv_reload);
        mTv_notice_empty = (TextView) mEmptyView.findViewById(R.id.tv_notice);
        mIv_notice = (ImageView) mEmptyView.findViewById(R.id.iv_notice);

        //error
        mErrorView  = LayoutInflater.from(layout.getContext())
                .inflate(R.layout.include_net_error, placeHolderView, false);
        mTv_Reload_error = mErrorView.findViewById(R.id.tv_reload);
    }

    /**
     * Returns the reload view from the error layout; the same instance is reused every time
     * showError runs.
     */
    public View getReloadView(){
        return mTv_Reload_error;
    }
    public View getReloadViewForEmpty(){
        return mTv_Reload_empty;
    }
    /**
     * The inflated root is cast to SwipeRefreshLayout2 in the constructor, which throws
     * ClassCastException if include_empty_data has a different root type.
     */
    public SwipeRefreshLayout getEmptyLayout(){
        return mEmptyView;
    }
    public TextView getNoticeViewForEmpty(){
        return mTv_notice_empty;
    }
    public ImageView getImageNoticeForEmpty() {
        return mIv_notice;
    }

    @Override
    public View getLoadingView() {
        // The footer row of the list serves as the loading view.
        return mPullLayout.getFooterView();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mPullLayout.getRecyclerView();
    }

    @Override
    public ViewGroup getLoadingRootView() {
        return mPullLayout;
    }

    @Override
    public void setPlaceholderViewPerformer(final PlaceholderViewPerformer performer) {
        // Wraps the component-level performer in the layout's own performer type and passes this
        // component in place of the layout.
        mPullLayout.setPlaceHolderViewPerformer(new PullToRefreshLayout.PlaceHolderViewPerformer() {
            @Override
            public void performPlaceHolderView(PullToRefreshLayout layout, LinearLayout placeHolderView, int type) {
                 performer.performPlaceholderView(AppLoadingComponentImpl.this, placeHolderView, type);
            }
        });
    }

    @Override
    public void setLoadingStatePerformer(final LoadingStatePerformer performer) {
        // Each footer state's ViewStub is handed to the performer, and the view it returns goes
        // back to the footer.
        mPullLayout.setStatePerformer(new LoadingFooterView.StatePerformer() {
            @Override
            public View performViewStub(ViewStub stub, int type) {
                return performer.performState(stub, type);
            }
        });
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mPullLayout.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter also fails the instanceof check, so it gets the same
        // IllegalArgumentException.
        if(adapter instanceof QuickRecycleViewAdapter){
            mPullLayout.setAdapter((QuickRecycleViewAdapter) adapter);
        }else {
            throw new IllegalArgumentException("adapter must extends QuickRecycleViewAdapter");
        }
    }

    @Override
    public void setCallback(final Callback callback) {
        // Translates the three layout callbacks one to one; onClickFooter becomes
        // onClickLoadingView and keeps the footer view and position.
        mPullLayout.setCallback(new PullToRefreshLayout.Callback() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                callback.onRefresh(AppLoadingComponentImpl.this);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                callback.onLoadMore(AppLoadingComponentImpl.this);
            }

            @Override
            public void onClickFooter(PullToRefreshLayout layout, View footerView, int position) {
                callback.onClickLoadingView(AppLoadingComponentImpl.this,footerView, position);
            }
        });
    }

    @Override
    public void setLoadingComplete() {
         mPullLayout.setLoadingComplete();
    }

    @Override
    public void showPlaceholderView(int type) {
          mPullLayout.showPlaceHolderView(type);
    }

    @Override
    public void showContent(int type) {
        // Clearing the placeholder container first detaches the cached empty or error view, so
        // either can be added again later.
        mPullLayout.getPlaceHolderView().removeAllViews();
        mPullLayout.showContentView();
    }

    @Override
    public void showTips(int type) {

    }

    @Override
    public void showLoading(int type) {
        // Any type outside 1 to 4 throws UnsupportedOperationException before the footer is
        // touched; for example, showLoading(5) leaves the footer state unchanged.
        FooterDelegate fd = mPullLayout.getFooterDelegate();
        // the loading state is passed through to the footer unchanged
        switch (type){
            case 1:
                fd. setState(1);
                break;
            case 2:
                fd. setState(2);
                break;
            case 3:
                fd. setState(3);
                break;
            case 4:
                fd. setState(4);
                break;

            default:
                throw new UnsupportedOperationException("wrong state = " + type);
        }
    }

    @Override
    public void showError(int type) {
        SwipeRefreshLayout swipeRefreshLayout = mPullLayout.getSwipeRefreshLayout();
        // Refreshing is stopped before the list is hidden, so the refresh spinner is not left
        // running behind the error screen.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);

        //show error
        LinearLayout ph = mPullLayout.getPlaceHolderView();
        // removeAllViews must precede addView: mErrorView is the same instance each time, and
        // Android throws IllegalStateException when a view that already has a parent is added
        // again.
        ph.removeAllViews();
        ph.addView(mErrorView);
        ph.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty(int type) {
        SwipeRefreshLayout swipeRefreshLayout = mPullLayout.getSwipeRefreshLayout();
        // Unlike showError, this does not call setRefreshing(false); it re-applies the progress
        // offsets with the layout's own values and then hides the layout.
        swipeRefreshLayout.setProgressViewOffset(false, swipeRefreshLayout.getProgressViewStartOffset(),
                swipeRefreshLayout.getProgressViewEndOffset());
        swipeRefreshLayout.setVisibility(View.GONE);
        //show empty
        LinearLayout ph = mPullLayout.getPlaceHolderView();
        // The same reuse rule as in showError applies: the cached empty view must be detached
        // before it is added again.
        ph.removeAllViews();
        ph.addView(mEmptyView);
        ph.setVisibility(View.VISIBLE);
    }

    /**
     * Empties and hides the placeholder container; the swipe layout's visibility is not changed
     * here.
     */
    public void hideError() {
        LinearLayout ph = mPullLayout.getPlaceHolderView();
        ph.removeAllViews();
        ph.setVisibility(View.GONE);
    }
}
