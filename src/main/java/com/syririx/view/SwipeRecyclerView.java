/*
 * Stacks a RecyclerView inside a SwipeRefreshLayout, with an optional empty view laid over both,
 * and wraps the caller's adapter so a status footer follows the last row. Pulling to refresh and
 * reaching the bottom both call the OnLoadListener. The flags mLoadingMore and mLoadMoreEnable,
 * shared with the wrapper, block repeated or unwanted load-more calls and choose what the footer
 * shows. After each onLoadMore the caller must call stopLoadingMore, and after a refresh
 * setRefreshing(false), or later loads stay blocked.
 */
package com.syririx.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syririx.R;
import com.syririx.view.footerView.BaseFooterView;

/**
 * 下拉刷新 + 上拉加载更多的列表. 列表为空时显示setEmptyView设置的空页面,
 * 允许加载更多时列表末尾显示footer, 滑到底部时回调{@link OnLoadListener#onLoadMore()}.
 */
public class SwipeRecyclerView extends FrameLayout {

    /**
     * Footer states: any value other than FOOTER_NO_MORE renders the loading spinner.
     */
    private static final int FOOTER_LOADING = 0;
    private static final int FOOTER_NO_MORE = 1;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private WrapperAdapter mWrapperAdapter;
    private OnLoadListener mOnLoadListener;

    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;

    /**
     * Last footer view created or bound; it is null until the footer row first appears, so state
     * lives in fields and is applied on bind.
     */
    private SimpleFooterView mFooterView;
    private int mFooterState = FOOTER_LOADING;
    private CharSequence mFooterMsg;
    private OnClickListener mFooterClickListener;

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRefreshLayout = new SwipeRefreshLayout(getContext());
        mRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The refresh layout is added first, so an empty view added later draws above it.
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SwipeRecyclerView.this.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the last row is fully in view; this check
                // runs on every scroll step, so loadMore's guards stop repeat requests.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Each call wraps the given adapter anew, and the wrapper's observer keeps the footer and
        // empty view following its data.
        mWrapperAdapter = new WrapperAdapter(adapter);
        mRecyclerView.setAdapter(mWrapperAdapter);
        updateEmptyView();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    /**
     * 关闭时列表末尾显示"没有更多了"
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
        // Enabling resets the footer to the spinner, while disabling shows the end message; e.g.
        // 20 rows with loading disabled show 21 rows, the last one saying there is no more.
        if (loadMoreEnable) {
            mFooterState = FOOTER_LOADING;
        } else {
            mFooterState = FOOTER_NO_MORE;
            mFooterMsg = getContext().getString(R.string.loading_end);
        }
        updateFooter();
        // Footer presence depends on these flags, so the whole list is refreshed to add or drop
        // that row.
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setEmptyView(View emptyView) {
        // Only one empty view is kept; the previous one is removed before the new one is added on
        // top.
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateEmptyView();
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    public void stopLoadingMore() {
        // Clearing the flag re-arms loadMore; when loading is disabled, the state stays
        // FOOTER_NO_MORE so the end message remains.
        mLoadingMore = false;
        if (mLoadMoreEnable) {
            mFooterState = FOOTER_LOADING;
            updateFooter();
        }
    }

    /**
     * 设置footer的点击事件(如加载失败后点击重试), null为清除
     */
    public void onFooterListener(OnClickListener listener) {
        mFooterClickListener = listener;
        updateFooter();
    }

    /**
     * 从第一页重新加载
     */
    public void onRefresh() {
        // Clears a pending load-more so the next bottom hit after the refresh can load again; the
        // spinner stops only through setRefreshing(false).
        mLoadingMore = false;
        if (mOnLoadListener != null) {
            mOnLoadListener.onRefresh();
        }
    }

    private void loadMore() {
        // Skips when loading is disabled, already loading, refreshing, without a listener or
        // adapter, or with no rows, where the empty view shows and no footer exists.
        if (!mLoadMoreEnable || mLoadingMore || mRefreshLayout.isRefreshing()
                || mOnLoadListener == null || mWrapperAdapter == null
                || mWrapperAdapter.getInnerCount() == 0) {
            return;
        }
        // Set before calling out, so further scroll callbacks return early until stopLoadingMore.
        mLoadingMore = true;
        mFooterState = FOOTER_LOADING;
        updateFooter();
        mOnLoadListener.onLoadMore();
    }

    private void updateFooter() {
        if (mFooterView == null) {
            return;
        }
        switch (mFooterState) {
            case FOOTER_NO_MORE:
                mFooterView.onNoMore(mFooterMsg);
                break;
            default:
                mFooterView.onLoadingMore();
                break;
        }
        // The click listener is applied again on each update, so a footer view recreated by the
        // list keeps it.
        mFooterView.onClick(mFooterClickListener);
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        // The footer is not counted, so the empty view shows whenever there is no adapter or the
        // wrapped adapter has no rows.
        boolean empty = mWrapperAdapter == null || mWrapperAdapter.getInnerCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
    }

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 在数据之后加一个footer, 数据变化时刷新空页面
     */
    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Footer rows are recognized only by this view type, so inner rows returning the same
         * value would be built as footers.
         */
        private static final int TYPE_FOOTER = -0x2f00;

        private final RecyclerView.Adapter mInner;

        WrapperAdapter(RecyclerView.Adapter inner) {
            mInner = inner;
            // Every kind of change, even one moved or changed row, is forwarded as a full refresh,
            // since the footer appears or vanishes when the row count crosses zero and the empty
            // view must follow.
            mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    dataChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    dataChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    dataChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    dataChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    dataChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    dataChanged();
                }
            });
        }

        private void dataChanged() {
            notifyDataSetChanged();
            updateEmptyView();
        }

        int getInnerCount() {
            return mInner.getItemCount();
        }

        private boolean hasFooter() {
            // The footer needs rows plus either loading enabled or an end state; e.g. 0 rows give
            // 0 items, and 10 rows with loading enabled give 11.
            return getInnerCount() > 0 && (mLoadMoreEnable || mFooterState != FOOTER_LOADING);
        }

        @Override
        public int getItemCount() {
            return getInnerCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // The footer sits at index innerCount, right after the last data row; getItemCount
            // reaches that index only when hasFooter is true.
            if (position == getInnerCount()) {
                return TYPE_FOOTER;
            }
            return mInner.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The newest footer replaces the stored one, and binding below points it at
                // whichever holder is bound.
                mFooterView = new SimpleFooterView(parent.getContext());
                mFooterView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(mFooterView) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                mFooterView = (SimpleFooterView) holder.itemView;
                updateFooter();
                return;
            }
            // Data positions map one to one to the inner adapter because the footer comes last.
            mInner.onBindViewHolder(holder, position);
        }
    }

    /**
     * 列表底部的加载状态
     */
    static class SimpleFooterView extends BaseFooterView {

        private final ProgressBar mProgressBar;
        private final TextView mTvState;

        SimpleFooterView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.footer_pull_layout, this);
            mProgressBar = findViewById(R.id.pb);
            mTvState = findViewById(R.id.tv_state);
        }

        @Override
        public void onNetChange(boolean netWorkOk) {
            // Only a lost connection changes the footer, to the network error text; regaining it
            // leaves that text until the next state update.
            if (!netWorkOk) {
                onError(getContext().getString(R.string.list_footer_network_error));
            }
        }

        @Override
        public void onLoadingMore() {
            mProgressBar.setVisibility(VISIBLE);
            mTvState.setText(R.string.list_footer_loading);
        }

        @Override
        public void onNoMore(CharSequence msg) {
            mProgressBar.setVisibility(GONE);
            mTvState.setText(msg);
        }

        @Override
        public void onError(CharSequence msg) {
            mProgressBar.setVisibility(GONE);
            mTvState.setText(msg);
        }

        @Override
        public void onClick(OnClickListener clickListener) {
            setOnClickListener(clickListener);
            // A null listener also makes the footer non-clickable, so taps no longer register.
            setClickable(clickListener != null);
        }
    }
}
