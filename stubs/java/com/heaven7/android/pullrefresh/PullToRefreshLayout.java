// Stand-in for the heaven7 pull-refresh library: a refreshable RecyclerView with a load-more footer and a placeholder.
package com.heaven7.android.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A {@link SwipeRefreshLayout} around a {@link RecyclerView}, and a placeholder container shown
 * instead of them (for empty or error views). The adapter given is wrapped so the list ends with
 * the footer of the {@link FooterDelegate}. Pulling down calls {@link Callback#onRefresh}; when the
 * last data item shows while the footer is in the normal state, the footer turns to loading and
 * {@link Callback#onLoadMore} is called, once, until {@link #setLoadingComplete()}.
 */
public class PullToRefreshLayout extends FrameLayout {

    private final SwipeRefreshLayout2 mSwipeLayout;
    private final RecyclerView mRecyclerView;
    private final LinearLayout mPlaceHolderView;
    private final LoadingFooterView mDefaultFooterView;

    private FooterDelegate mFooterDelegate;
    private FooterAdapter mAdapter;
    private Callback mCallback;
    private PlaceHolderViewPerformer mPlaceHolderPerformer;
    private boolean mLoadingMore;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeLayout = new SwipeRefreshLayout2(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPlaceHolderView = new LinearLayout(context);
        mPlaceHolderView.setOrientation(LinearLayout.VERTICAL);
        mPlaceHolderView.setVisibility(GONE);
        addView(mPlaceHolderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDefaultFooterView = new LoadingFooterView(context);
        setFooterDelegate(new DefaultFooterDelegate(mDefaultFooterView));

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.onRefresh(PullToRefreshLayout.this);
                } else {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public LinearLayout getPlaceHolderView() {
        return mPlaceHolderView;
    }

    /** the footer delegate's view */
    public View getFooterView() {
        return mFooterDelegate != null ? mFooterDelegate.getView() : null;
    }

    public FooterDelegate getFooterDelegate() {
        return mFooterDelegate;
    }

    public void setFooterDelegate(FooterDelegate delegate) {
        this.mFooterDelegate = delegate;
        if (delegate != null) {
            delegate.prepareFooterView(mRecyclerView);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** the performer of the default footer's state views (used while no other footer delegate is set) */
    public void setStatePerformer(LoadingFooterView.StatePerformer performer) {
        mDefaultFooterView.setStatePerformer(performer);
    }

    public void setPlaceHolderViewPerformer(PlaceHolderViewPerformer performer) {
        this.mPlaceHolderPerformer = performer;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            // the footer takes a whole row
            final GridLayoutManager glm = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mAdapter != null && mAdapter.isFooter(position)) {
                        return glm.getSpanCount();
                    }
                    return lookup.getSpanSize(position);
                }
            });
        }
        mRecyclerView.setLayoutManager(layout);
    }

    /** the adapter given to {@link #setAdapter} */
    public RecyclerView.Adapter getAdapter() {
        return mAdapter != null ? mAdapter.mInner : null;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.release();
        }
        mAdapter = adapter != null ? new FooterAdapter(adapter) : null;
        mRecyclerView.setAdapter(mAdapter);
    }

    /** ends the refresh (spinner) and the load-more in progress */
    public void setLoadingComplete() {
        mSwipeLayout.setRefreshing(false);
        mLoadingMore = false;
        if (mFooterDelegate != null && mFooterDelegate.getState() == FooterDelegate.STATE_LOADING) {
            mFooterDelegate.setState(FooterDelegate.STATE_NORMAL);
        }
    }

    /** hides the list and shows the placeholder container, filled by the performer */
    public void showPlaceHolderView(int type) {
        mSwipeLayout.setRefreshing(false);
        mSwipeLayout.setVisibility(GONE);
        mPlaceHolderView.setVisibility(VISIBLE);
        if (mPlaceHolderPerformer != null) {
            mPlaceHolderPerformer.performPlaceHolderView(this, mPlaceHolderView, type);
        }
    }

    public void showContentView() {
        mPlaceHolderView.setVisibility(GONE);
        mSwipeLayout.setVisibility(VISIBLE);
    }

    private void checkLoadMore() {
        if (mCallback == null || mAdapter == null || mLoadingMore || mSwipeLayout.isRefreshing()
                || mAdapter.getDataCount() == 0) {
            return;
        }
        if (mFooterDelegate != null && mFooterDelegate.getState() != FooterDelegate.STATE_NORMAL) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        // the last item of the data, as the footer may have no height
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (last == RecyclerView.NO_POSITION || last < mAdapter.getDataCount() - 1) {
            return;
        }
        mLoadingMore = true;
        if (mFooterDelegate != null) {
            mFooterDelegate.setState(FooterDelegate.STATE_LOADING);
        }
        mCallback.onLoadMore(this);
    }

    private void onClickFooter(int position) {
        if (mCallback != null && mFooterDelegate != null) {
            mCallback.onClickFooter(this, mFooterDelegate.getView(), position);
        }
    }

    public interface Callback {
        void onRefresh(PullToRefreshLayout layout);

        void onLoadMore(PullToRefreshLayout layout);

        void onClickFooter(PullToRefreshLayout layout, View footerView, int position);
    }

    /**
     * Fills the placeholder container when it is shown.
     */
    public interface PlaceHolderViewPerformer {
        void performPlaceHolderView(PullToRefreshLayout layout, LinearLayout placeHolderView, int type);
    }

    private static class DefaultFooterDelegate implements FooterDelegate {
        private final LoadingFooterView mView;

        DefaultFooterDelegate(LoadingFooterView view) {
            this.mView = view;
        }

        @Override
        public void prepareFooterView(ViewGroup parent) {
            if (mView.getLayoutParams() == null) {
                mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public void setState(int state) {
            mView.setState(state);
        }

        @Override
        public int getState() {
            return mView.getState();
        }
    }

    /**
     * The caller's adapter followed by one footer item. The footer view sits in a container, so a
     * GONE footer takes no room.
     */
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 7;

        @SuppressWarnings("rawtypes")
        private final RecyclerView.Adapter mInner;
        private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        };

        FooterAdapter(RecyclerView.Adapter inner) {
            this.mInner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        int getDataCount() {
            return mInner.getItemCount();
        }

        boolean isFooter(int position) {
            return mFooterDelegate != null && position == mInner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + (mFooterDelegate != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : mInner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? Long.MIN_VALUE : mInner.getItemId(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return mInner.onCreateViewHolder(parent, viewType);
            }
            final FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(container) {
            };
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFooter(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == TYPE_FOOTER) {
                bindFooter((FrameLayout) holder.itemView);
            } else {
                mInner.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (holder.getItemViewType() == TYPE_FOOTER) {
                bindFooter((FrameLayout) holder.itemView);
            } else {
                mInner.onBindViewHolder(holder, position, payloads);
            }
        }

        /** moves the footer view into the container being bound */
        private void bindFooter(FrameLayout container) {
            View footer = mFooterDelegate != null ? mFooterDelegate.getView() : null;
            if (footer == null || footer.getParent() == container) {
                return;
            }
            container.removeAllViews();
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            container.addView(footer);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                mInner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                return mInner.onFailedToRecycleView(holder);
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
