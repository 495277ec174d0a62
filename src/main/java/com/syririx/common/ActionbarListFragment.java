/*
 * Shows a paged list under the actionbar, loaded through a PageDataLoader bound to a swipe
 * RecyclerView and a PageLoaderAdapter. initView inflates the optional header and footer stubs,
 * binds views, and builds the adapter, the EmptyView and the layout manager. initDataAfterView
 * then calls loadData, which creates the loader once and restarts it on later calls. The adapter
 * callbacks fill rows page by page, and the loader callbacks drive the refresh spinner, the
 * load-more state and the empty or error view. Subclasses supply the API path, the response Type,
 * the row item and the empty style.
 */
package com.syririx.common;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.NetworkUtil;
import com.syririx.R;
import com.syririx.entity.ResBase;
import com.syririx.entity.ResPageNew;
import com.syririx.view.EmptyView;
import com.syririx.view.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class ActionbarListFragment<T extends ResBase> extends ActionbarFragment {
    private static final String TAG = ActionbarListFragment.class.getName();
    protected View inflate;
    @BindView(R.id.swiperecyclerview)
    protected SwipeRecyclerView mSwiperecyclerview;
    protected PageLoaderAdapter<T> mAdapter;
    @BindView(R.id.ll_root)
    protected LinearLayout mLlRoot;
    protected PageDataLoader mLoader;
    private LinearLayoutManager layoutManager;
    /**
     * This private field hides the inherited mEmptyView. Every call in this class uses this one,
     * which is the list's own empty view, not the one on the emptymask container.
     */
    private EmptyView mEmptyView;

    @Override
    protected final int getLayoutId() {
        return R.layout.view_customizelist;
    }

    @Override
    protected void initView() {
        ViewStub vsHeaderLayout = (ViewStub)getView().findViewById(R.id.vs_header);
        ViewStub vsFooterLayout = (ViewStub)getView().findViewById(R.id.vs_footer);
        int headerLayoutId = headerLayout();
        // A layout id of 0 means no header, and the stub is left uninflated.
        if (0 != headerLayoutId) {
            vsHeaderLayout.setLayoutResource(headerLayoutId);
            vsHeaderLayout.inflate();
        }
        int footerLayoutId = footerLayout();
        if (0 != footerLayoutId) {
            vsFooterLayout.setLayoutResource(footerLayoutId);
            vsFooterLayout.inflate();
        }

        // mSwiperecyclerview and mLlRoot are set only from this bind onward, so nothing above may
        // use them.
        ButterKnife.bind(this, getView());

        mAdapter = new PageLoaderAdapter<T>(null) {
            @Override
            public void success(int pageNo, int pageSize, int totalCount, List<T> res) {
                LogUtil.e(TAG,"adapter success:" + (1 == pageNo));
                try {
                    // Any exception from handleList or addAll is printed and swallowed, but
                    // notifyDataSetChanged still runs.
                    mAdapter.getData().addAll(handleList(res));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void preSuccess(int pageNo, int pageSize, int totalCount, List<T> res) {
                LogUtil.e(TAG,"adapter preSuccess:" + (1 == pageNo));
                // Only page 1 resets the data. pageNo 1 clears the list and puts preData first,
                // while pageNo 2 keeps the existing rows so its results are appended.
                if (1 == pageNo) {
                    mAdapter.getData().clear();
                    List<T> preData = preData();
                    if (null != preData && !preData.isEmpty()) {
                        mAdapter.getData().addAll(preData);
                    }
                }
            }

            @Override
            public void fail(int pageNo, Throwable t) {
                LogUtil.e(TAG,"adapter pageNo:" + t);
            }

            @NonNull
            @Override
            public AdapterItem<T> createItem(Object type) {
                // Every view type gets the item from getAdapterItem, so all rows share one item
                // kind.
                return getAdapterItem();
            }
        };

        mEmptyView = new EmptyView(getContext(),getEmptyType());

        final RecyclerView recyclerView = mSwiperecyclerview.getRecyclerView();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        mSwiperecyclerview.setEmptyView(mEmptyView);
    }

    @Override
    protected void initDataAfterView() {
        loadData();
    }

    public List handleList(List data) {
        return data;
    }

    protected HashMap<String, Object> getParams() {
        // Default request is pageSize 10, pageNo 1. Subclasses override to add filters.
        return MapUtil.get().append("pageSize", 10).append("pageNo", 1);
    }

    protected abstract EmptyView.EmptyType getEmptyType();

    public int getSumItem() {
        return mAdapter.getItemCount();
    }

    protected void loadData() {
        // The full loading state shows only while the list is empty, so a reload keeps existing
        // rows visible.
        if (0 == mAdapter.getItemCount()) {
            mEmptyView.showLoading();
        }
        // The loader captures getParams() once when it is built. Later calls stop and restart that
        // same loader, so changed params are not picked up.
        if (null == mLoader) {
            mLoader = new PageDataLoader<>(getApi(), getParams(), getDataType(), new IDataLoader<ResPageNew<T>>() {
                @Override
                public void onPreSuccess(HashMap params, ResPageNew<T> responseObject) {
                    LogUtil.e(TAG,"onPreSuccess:" + String.valueOf(1).equals(params.get("pageNo")));
                    // Both sides are turned into strings, so an Integer 1 and a String "1" both
                    // match. The log line above compares without converting, so it prints false
                    // for an Integer.
                    if (String.valueOf(1).equals(String.valueOf(params.get("pageNo")))) {
                        mSwiperecyclerview.stopLoadingMore();
                    }
                    mSwiperecyclerview.onFooterListener(null);
                }

                @Override
                public void onSuccess(HashMap params, ResPageNew<T> responseObject) {
                    mSwiperecyclerview.setRefreshing(false);
                    mSwiperecyclerview.stopLoadingMore();

                    List<T> list = responseObject.getList();
                    LogUtil.e(TAG,"onSuccess:" + (0 == mAdapter.getItemCount() && (null != list && list.isEmpty())));
                    // Empty state shows only when the adapter has no rows and the server sent a
                    // non-null empty list. A null list leaves the view as it was.
                    if (0 == mAdapter.getItemCount() && (null != list && list.isEmpty())) {
                        mEmptyView.showEmpty(null);
                    }
                }

                @Override
                public void onFail(HashMap key, Throwable error) {
                    Context context = getContext();
                    // A detached fragment has no context, so failure handling stops before
                    // touching any view.
                    if (null == context) {
                        return;
                    }
                    mSwiperecyclerview.setRefreshing(false);
                    LogUtil.e(TAG,"onFail1: " + getApi());
                    // With a null error, the spinner is stopped but the empty view keeps its
                    // current state.
                    if (null == error) {
                        return;
                    }
                    LogUtil.e(TAG,"onFail2:" + mAdapter.getItemCount());
                    if (NetworkUtil.TYPE_NOT_CONNECTED != NetworkUtil.getConnectivityStatus(context)
                            && !CommonUtils.isRetrofitHttpError(error)) {
                        mEmptyView.showServerError(CommonUtils.getThrowMessage(error));
                    } else {
                        mEmptyView.showEmptyError("\u7f51\u7edc\u5f00\u5c0f\u5dee\u5566\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01");
                    }

                    mEmptyView.setReloadClickedListener(new EmptyView.ReloadClickedListener() {
                        @Override
                        public void onReloadClicked(View reloadBtn) {
                            mEmptyView.showLoading();
                            // Reload goes through the swipe view's refresh path rather than
                            // calling loadData again.
                            mSwiperecyclerview.onRefresh();
                        }
                    });
                }
            },isPost() ? 0 : 1);
            mLoader.bindView(mSwiperecyclerview, mAdapter);
        } else {
            mLoader.stop();
        }
        mLoader.start();
    }

    protected boolean isPost() {
        return true;
    }

    protected abstract Type getDataType();

    protected abstract String getApi();

    protected abstract AdapterItem<T> getAdapterItem();

    /**
     * Rows placed ahead of page 1 results. Null or empty adds nothing.
     */
    protected List<T> preData() {
        return null;
    }

    /**
     * 头部布局，如果不需要返回0
     */
    protected @LayoutRes int headerLayout() { return 0; }

    /**
     * 底部布局，如果不需要返回0
     */
    protected @LayoutRes int footerLayout() { return 0; }

    @Override
    protected View contentView() {
        return null;
    }
}
