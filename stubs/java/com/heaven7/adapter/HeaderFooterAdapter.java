// Stand-in for the heaven7 adapter library: HeaderFooterAdapter lays header views, the AdapterManager's items, then footer views into one RecyclerView adapter.
package com.heaven7.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<T extends ISelectable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** header i has view type TYPE_HEADER + i, footer i has TYPE_FOOTER + i (item view types are layout ids, > 0). */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private final AdapterManager<T> mAdapterManager;

    protected HeaderFooterAdapter(List<T> items, int selectMode) {
        mAdapterManager = new AdapterManager<>(this, items, selectMode);
    }

    public AdapterManager<T> getAdapterManager() {
        return mAdapterManager;
    }

    public SelectHelper<T> getSelectHelper() {
        return mAdapterManager.getSelectHelper();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View view) {
        int index = mFooterViews.indexOf(view);
        if (index >= 0) {
            mFooterViews.remove(index);
            notifyItemRemoved(getHeaderSize() + mAdapterManager.getItemSize() + index);
        }
    }

    public int getHeaderSize() {
        return mHeaderViews.size();
    }

    public int getFooterSize() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        return position < getHeaderSize();
    }

    public boolean isFooter(int position) {
        return position >= getHeaderSize() + mAdapterManager.getItemSize();
    }

    @Override
    public int getItemCount() {
        return getHeaderSize() + mAdapterManager.getItemSize() + getFooterSize();
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER + position - getHeaderSize() - mAdapterManager.getItemSize();
        }
        int index = position - getHeaderSize();
        return getItemViewTypeImpl(index, mAdapterManager.getItemAt(index));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < TYPE_FOOTER) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        if (viewType < 0) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        int index = position - getHeaderSize();
        onBindItemHolder(holder, index, mAdapterManager.getItemAt(index));
    }

    /** @return a positive view type for the item at index (of the items, headers not counted) */
    protected abstract int getItemViewTypeImpl(int index, T item);

    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int index, T item);

    /** A holder that knows the layout it was inflated from. */
    public interface IRecyclerViewHolder {
        int getLayoutId();
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
