package com.melredor.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.AppContext;
import com.melredor.BaseListActivity;
import com.melredor.impl.AppLoadingComponentImpl;
import com.heaven7.adapter.ISelectable;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.pullrefresh.FooterDelegate;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * loads a paged list into the {@link PullToRefreshLayout} of the callback: refresh loads the first
 * page, load more the next one.
 * @param <T> the type of the response data.
 */
public class ListHelper<T> {

    private static final int PAGE_SIZE = 10;

    /** footer states of {@link FooterDelegate}. */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_LOADING = 3;
    private static final int STATE_NET_ERROR = 4;

    private final AppContext mAppContext;
    private final Callback mCallback;
    private AppLoadingComponentImpl mLoadingComponent;
    private int mPageNo = 1;
    private Disposable mTask;

    public ListHelper(AppContext context, Callback callback) {
        this.mAppContext = context;
        this.mCallback = callback;
    }

    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        final PullToRefreshLayout layout = mCallback.getPullToRefreshLayout();
        mLoadingComponent = new AppLoadingComponentImpl(layout);
        FooterDelegate fd = mCallback.getFooterDelegate();
        if (fd != null) {
            layout.setFooterDelegate(fd);
        }
        layout.setLayoutManager(new LinearLayoutManager(context));
        layout.setCallback(new PullToRefreshLayout.Callback() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                requestData(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                requestData(false);
            }

            @Override
            public void onClickFooter(PullToRefreshLayout layout, View footerView, int position) {
                // retry the page which failed.
                if (layout.getFooterDelegate().getState() == STATE_NET_ERROR) {
                    requestData(false);
                }
            }
        });
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingComponent.getEmptyLayout().setRefreshing(true);
                requestData(true);
            }
        };
        mLoadingComponent.getReloadView().setOnClickListener(reload);
        mLoadingComponent.getReloadViewForEmpty().setOnClickListener(reload);
        mLoadingComponent.getEmptyLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });
    }

    public AppLoadingComponent getAppLoadingComponent() {
        return mLoadingComponent;
    }

    /**
     * request the data of the list.
     * @param isRefresh true to load the first page, false to load the next page.
     */
    @SuppressWarnings("unchecked")
    public void requestData(final boolean isRefresh) {
        final FooterDelegate fd = mCallback.getPullToRefreshLayout().getFooterDelegate();
        if (isRefresh) {
            dispose();
        } else if (mTask != null || (fd != null && fd.getState() == STATE_NO_MORE)) {
            // a request is running or there is no more data.
            return;
        }
        final int pageNo = isRefresh ? 1 : mPageNo + 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        mCallback.addRequestParams(params);

        final BaseListActivity.RequestConfig config = mCallback.onCreateRequestConfig();
        final Observable<String> observable = config.get
                ? HttpMethods.getInstance().mApi.get(config.url, params)
                : HttpMethods.getInstance().mApi.postBody(config.url, HttpMethods.mGson.toJson(params));
        if (!isRefresh) {
            mLoadingComponent.showLoading(STATE_LOADING);
        }
        mTask = observable.map(new HttpFunc<T>(config.type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        mTask = null;
                        mPageNo = pageNo;
                        onResponse(isRefresh, mCallback.getListData(t));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mTask = null;
                        // a response without data.
                        if (throwable instanceof NullPointerException) {
                            mPageNo = pageNo;
                            onResponse(isRefresh, null);
                        } else {
                            onError(isRefresh, throwable);
                        }
                    }
                });
        mAppContext.getRetrofitRxComponent().addTask(mTask);
    }

    /**
     * show the list data.
     * @param isRefresh true to replace the items, false to add them.
     * @param data the list data
     */
    @SuppressWarnings("unchecked")
    public void showContent(boolean isRefresh, List data) {
        final PullToRefreshLayout layout = mCallback.getPullToRefreshLayout();
        stopRefreshing();
        mLoadingComponent.showContent(0);
        final QuickRecycleViewAdapter adapter = (QuickRecycleViewAdapter) layout.getAdapter();
        if (isRefresh) {
            adapter.getAdapterManager().replaceAllItems(data);
        } else {
            adapter.getAdapterManager().addItems(data);
        }
        mLoadingComponent.setLoadingComplete();
        mLoadingComponent.showLoading(data.size() < PAGE_SIZE ? STATE_NO_MORE : STATE_NORMAL);
    }

    private void onResponse(boolean isRefresh, List<? extends ISelectable> list) {
        if (list == null || list.isEmpty()) {
            if (isRefresh) {
                if (!mCallback.showEmpty(this)) {
                    stopRefreshing();
                    mLoadingComponent.setLoadingComplete();
                    mLoadingComponent.showEmpty(0);
                }
            } else {
                mLoadingComponent.setLoadingComplete();
                mLoadingComponent.showLoading(STATE_NO_MORE);
            }
            return;
        }
        showContent(isRefresh, list);
    }

    private void onError(boolean isRefresh, Throwable e) {
        e.printStackTrace();
        mLoadingComponent.setLoadingComplete();
        if (isRefresh) {
            stopRefreshing();
            mLoadingComponent.showError(0);
        } else {
            mLoadingComponent.showLoading(STATE_NET_ERROR);
        }
    }

    private void stopRefreshing() {
        mCallback.getPullToRefreshLayout().getSwipeRefreshLayout().setRefreshing(false);
        mLoadingComponent.getEmptyLayout().setRefreshing(false);
    }

    private void dispose() {
        if (mTask != null) {
            mTask.dispose();
            mTask = null;
        }
    }

    /**
     * the callback of the list.
     */
    public interface Callback {

        PullToRefreshLayout getPullToRefreshLayout();

        /**
         * create the config of the request: url, method and the type of the response.
         */
        BaseListActivity.RequestConfig onCreateRequestConfig();

        /**
         * add the parameters of the request. 'pageNo' and 'pageSize' are added already.
         */
        void addRequestParams(Map<String, Object> params);

        /**
         * get the list data from the response.
         */
        List<? extends ISelectable> getListData(Object response);

        /**
         * the footer delegate of the list. null for the default one.
         */
        FooterDelegate getFooterDelegate();

        /**
         * called when the first page has no data.
         * @param helper the list helper
         * @return true if handled. false to show the default empty view.
         */
        default boolean showEmpty(ListHelper helper) {
            return false;
        }
    }
}
