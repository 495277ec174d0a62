// Stand-in for the heaven7 adapter library: HeaderFooterAdapter lays the AdapterManager's items into one RecyclerView adapter (the app adds no header or footer views).
package com.heaven7.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderFooterAdapter<T extends ISelectable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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

    /** No header views are added, so adapter positions are item indexes. */
    public int getHeaderSize() {
        return 0;
    }

    public int getFooterSize() {
        return 0;
    }

    public boolean isHeader(int position) {
        return false;
    }

    /** true only for positions past the items, as no footer views are added */
    public boolean isFooter(int position) {
        return position >= mAdapterManager.getItemSize();
    }

    @Override
    public int getItemCount() {
        return mAdapterManager.getItemSize();
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemViewTypeImpl(position, mAdapterManager.getItemAt(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemHolder(holder, position, mAdapterManager.getItemAt(position));
    }

    /** @return a positive view type for the item at index */
    protected abstract int getItemViewTypeImpl(int index, T item);

    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int index, T item);

    /** A holder that knows the layout it was inflated from. */
    public interface IRecyclerViewHolder {
        int getLayoutId();
    }
}
