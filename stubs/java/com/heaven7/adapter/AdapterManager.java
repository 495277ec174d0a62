// Stand-in for the heaven7 adapter library: AdapterManager owns an adapter's item list, changes it and notifies the adapter.
package com.heaven7.adapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterManager<T extends ISelectable> {

    private final HeaderFooterAdapter<T> mAdapter;
    private final List<T> mItems;
    private final SelectHelper<T> mSelectHelper;

    /** items may be null (an empty list is used); a given list is used as is, not copied. */
    AdapterManager(HeaderFooterAdapter<T> adapter, List<T> items, int selectMode) {
        this.mAdapter = adapter;
        this.mItems = items != null ? items : new ArrayList<T>();
        this.mSelectHelper = new SelectHelper<>(this, selectMode);
        mSelectHelper.initSelectPositions();
    }

    public SelectHelper<T> getSelectHelper() {
        return mSelectHelper;
    }

    public List<T> getItems() {
        return mItems;
    }

    public int getItemSize() {
        return mItems.size();
    }

    public T getItemAt(int index) {
        return mItems.get(index);
    }

    public void setItem(int index, T item) {
        mItems.set(index, item);
        notifyItemChanged(index);
    }

    public void addItems(List<T> items) {
        int start = mItems.size();
        mItems.addAll(items);
        mSelectHelper.initSelectPositions();
        mAdapter.notifyItemRangeInserted(mAdapter.getHeaderSize() + start, items.size());
    }

    /** The selection is read again from the new items' flags. */
    public void replaceAllItems(List<T> items) {
        if (items != mItems) {
            mItems.clear();
            if (items != null) {
                mItems.addAll(items);
            }
        }
        mSelectHelper.initSelectPositions();
        mAdapter.notifyDataSetChanged();
    }

    /** @param index the item's index (headers not counted) */
    public void notifyItemChanged(int index) {
        mAdapter.notifyItemChanged(mAdapter.getHeaderSize() + index);
    }
}
