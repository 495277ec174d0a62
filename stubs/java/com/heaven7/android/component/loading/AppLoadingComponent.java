// Stand-in for the heaven7 android-component library: a list with loading, empty and error states.
package com.heaven7.android.component.loading;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

/**
 * A refreshable list page. Loading states (the list footer) are 1 normal, 2 the end,
 * 3 loading, 4 network error.
 */
public interface AppLoadingComponent {

    View getLoadingView();

    RecyclerView getRecyclerView();

    ViewGroup getLoadingRootView();

    void setPlaceholderViewPerformer(PlaceholderViewPerformer performer);

    void setLoadingStatePerformer(LoadingStatePerformer performer);

    void setLayoutManager(RecyclerView.LayoutManager layout);

    void setAdapter(RecyclerView.Adapter adapter);

    void setCallback(Callback callback);

    /** ends the refresh or load-more in progress */
    void setLoadingComplete();

    void showPlaceholderView(int type);

    void showContent(int type);

    void showTips(int type);

    void showLoading(int type);

    void showError(int type);

    void showEmpty(int type);

    /**
     * Fills the placeholder container shown instead of the list.
     */
    interface PlaceholderViewPerformer {
        void performPlaceholderView(AppLoadingComponent component, ViewGroup placeholderView, int type);
    }

    /**
     * Makes the view of a loading state from a stub.
     */
    interface LoadingStatePerformer {
        View performState(ViewStub stub, int type);
    }

    interface Callback {
        void onRefresh(AppLoadingComponent component);

        void onLoadMore(AppLoadingComponent component);

        void onClickLoadingView(AppLoadingComponent component, View loadingView, int position);
    }
}
