/*
 * Shows a quote list from the v1/portquote endpoint in an ExpandableListView whose groups stay
 * expanded, with a header line giving the update time and an empty, loading or error view shown in
 * place of the list when needed. initView binds the views and registers with EventBus, then
 * initDataAfterView installs the adapter and the scroll listener and starts the first load. Every
 * load goes through loadData, which builds one PageDataLoader on first use and afterwards stops
 * and restarts it; its callbacks clear the adapter on a page-1 response, append rows and switch
 * between list and empty view. Pull-to-refresh, QUOTE_UPDATE pushes and the reload button go back
 * to page 1, scrolling to the end asks for the next page, and isLoadingMore holds back repeat
 * requests.
 */
package com.syririx.quotation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.ui.BaseFragment;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.NetworkUtil;
import com.google.gson.reflect.TypeToken;
import com.syririx.R;
import com.syririx.common.IDataLoader;
import com.syririx.common.PageDataLoader;
import com.syririx.entity.ResPageNew;
import com.syririx.entity.ResQuotation;
import com.syririx.eventbus.EventPush;
import com.syririx.utils.ViewUtil;
import com.syririx.view.EmptyView;
import com.syririx.view.QuotationHeadView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotationMainFragment extends BaseFragment {
    private static final String TAG = QuotationMainFragment.class.getName();
    @BindView(R.id.expandablelistview)
    ExpandableListView expandablelistview;
    @BindView(R.id.swiperecyclerview)
    SwipeRefreshLayout swiperecyclerview;
    /**
     * Holds the bindings made in initView; onDestroyView releases them.
     */
    Unbinder unbinder;
    @BindView(R.id.fl_content_group)
    FrameLayout flContentGroup;

    private QuotationAdapter adapter;
    private PageDataLoader mLoader;
    private EmptyView mEmptyView;
    private QuotationHeadView mHeadView;
    /**
     * Set true when the scroll listener starts a next-page request, and also by onSuccess when a
     * page comes back empty; either way load-more stays blocked until a page-1 response or a
     * failure sets it false.
     */
    private boolean isLoadingMore;

    @Override
    protected void initView() {
        // Binds against getView(), so initView must run after the fragment's view exists.
        unbinder = ButterKnife.bind(this, getView());
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        swiperecyclerview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mEmptyView = new EmptyView(getContext(), EmptyView.EmptyType.EMPTY);
        mHeadView = new QuotationHeadView(getActivity());
        // The empty view stays hidden until loadData shows loading or a loader callback shows the
        // empty or error state.
        mEmptyView.setVisibility(View.GONE);
        ViewUtil.addEmptyView(flContentGroup, mEmptyView);
    }

    /**
     * 重置页数
     */
    @Override
    public void refresh() {
        // Before the first loadData there is no loader; loadData then builds one from getParams,
        // which already asks for page 1.
        if (mLoader != null) {
            mLoader.changePageNo(1);
        }
        loadData();
    }

    //就是写滚动监听 通过位置判定是否满屏 超出加载更多的范畴
    private void setLoadMoreListener(final OnLoadMoreListener listener) {
        expandablelistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Returns early while the refresh spinner shows or a next page is pending, so the
                // many onScroll calls of one fling start at most one request.
                if (swiperecyclerview.isRefreshing() || isLoadingMore) {
                    return;
                }
                QuotationAdapter a = (QuotationAdapter) expandablelistview.getExpandableListAdapter();
                int mLastVisibleItemPosition = expandablelistview.getLastVisiblePosition();
                // The header added in initDataAfterView takes list position 0, so adapter rows
                // start at position 1; with count 25, the request fires once position 25 is the
                // last visible one.
                int count = a == null ? 0 : a.getAllCount();

                //当无数据的时候 应该显示空视图 其实就是一条item
                // 我们得根据count来判断 如若无数据就不显示加载更多了
                if (count > 9 && mLastVisibleItemPosition == count) {
                    if (listener != null) {
                        // Set before calling the listener so onScroll calls that arrive during the
                        // request return early.
                        isLoadingMore = true;
                        listener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * @des eventbus推送刷新
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPush eventPush) {
        if (eventPush == null) {
            return;
        }
        // Only push action QUOTE_UPDATE reloads the list; every other action is ignored.
        if (EventPush.QUOTE_UPDATE.equals(eventPush.getAction())) {
            refresh();
        }
    }

    @Override
    protected void initDataAfterView() {
        adapter = new QuotationAdapter(getLayoutInflater());
        // The header is added before setAdapter, which older platform ListView versions require.
        expandablelistview.addHeaderView(mHeadView);
        expandablelistview.setAdapter(adapter);
        setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Does nothing until the first loadData has created the loader.
                if (mLoader != null) {
                    // Moves the loader one page on, e.g. from page 1 to page 2, then reloads with
                    // that page.
                    mLoader.changePageNo(mLoader.getCurrentPageNo() + 1);
                    loadData();
                }
            }
        });
        loadData();
    }

    private void changeView() {
        //修改时间
        ResQuotation obj = adapter.getChild(0, 0);
        if (obj != null) {
            buildDate(obj.getUpdateTime());
        }
        //默认展开与换view
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandablelistview.expandGroup(i);
        }
        // Returning true consumes each group click, so an expanded group can't be collapsed.
        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * @des head的时间
     **/
    private void buildDate(String date) {
        mHeadView.setText("更新时间："+date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null; the loader callbacks test swiperecyclerview for
        // null so they stop once this has run.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotation;
    }

    //加载监听
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    /**
     * Gson type the loader uses to parse each response into a page of ResQuotation items.
     */
    protected Type getDataType() {
        return new TypeToken<HttpResult<ResPageNew<ResQuotation>>>() {
        }.getType();
    }


    protected HashMap<String, Object> getParams() {
        // Asks for 200 rows per page starting at page 1; only read once, when the loader is
        // created.
        return MapUtil.get().append("pageSize", 200).append("pageNo", 1);
    }

    protected void loadData() {
        // Shows the loading state only when the list is empty, so a refresh over existing rows
        // keeps them on screen.
        if (adapter.getGroupCount() == 0) {
            mEmptyView.showLoading();
        }

        if (mLoader == null) {
            // Built once and kept; later calls reuse it with whatever page number changePageNo
            // last set.
            mLoader = new PageDataLoader<>(getApi(), getParams(), getDataType(),
                    new IDataLoader<ResPageNew<ResQuotation>>() {


                        @Override
                        public void onPreSuccess(HashMap requestData, ResPageNew<ResQuotation> data) {
                            // Both sides are compared as strings, so an Integer 1 or a String "1"
                            // in the request map both count as page 1; only then are old rows
                            // cleared, while later pages append, and load-more is allowed again.
                            if (String.valueOf(1).equals(String.valueOf(requestData.get("pageNo")))) {
                                if (adapter != null)
                                    adapter.clean();
                                isLoadingMore = false;
                            }

                        }

                        @Override
                        public void onSuccess(HashMap requestData, ResPageNew<ResQuotation> data) {
                            // Stops here when the view is gone and its bindings cleared.
                            if (swiperecyclerview == null) return;
                            swiperecyclerview.setRefreshing(false);
                            List<ResQuotation> result;
                            result = data.getList();

                            // An empty or missing page leaves isLoadingMore true, so scrolling
                            // stops asking for more until the next page-1 response.
                            isLoadingMore = result == null || result.isEmpty();
                            adapter.appendData(result);

                            // The group count after appending decides between empty view and list.
                            if (adapter.getGroupCount() == 0) {
                                swiperecyclerview.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                                mEmptyView.showEmpty(null);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                                swiperecyclerview.setVisibility(View.VISIBLE);
                                changeView();
                            }
                        }

                        @Override
                        public void onFail(HashMap requestData, Throwable ex) {
                            if (swiperecyclerview == null) return;
                            swiperecyclerview.setRefreshing(false);

                            swiperecyclerview.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                            isLoadingMore = false;
                            // No connection or an HTTP error from Retrofit gets the network
                            // message; any other failure shows the server's message.
                            if (NetworkUtil.TYPE_NOT_CONNECTED == NetworkUtil.getConnectivityStatus(getContext())
                                    || CommonUtils.isRetrofitHttpError(ex)) {
                                mEmptyView.showEmptyError("网络开小差啦，请检查网络设置！");
                            } else {//其他错误
                                mEmptyView.showServerError(CommonUtils.getThrowMessage(ex));
                            }
                            // The reload button goes back to page 1; a new listener replaces the
                            // old one on each failure.
                            mEmptyView.setReloadClickedListener(new EmptyView.ReloadClickedListener() {
                                @Override
                                public void onReloadClicked(View v) {
                                    mEmptyView.showLoading();
                                    mLoader.changePageNo(1);
                                    loadData();
                                }
                            });

                        }
                    }, 1);
        } else {
            // An existing loader is stopped before it is started again.
            mLoader.stop();
        }
        mLoader.start();

    }

    @Override
    public void onDestroy() {
        // The loader exists here because initDataAfterView called loadData.
        mLoader.cancel();
        super.onDestroy();
    }

    protected String getApi() {
        // Relative endpoint passed to the loader when it is created.
        return "v1/portquote";
    }
}
