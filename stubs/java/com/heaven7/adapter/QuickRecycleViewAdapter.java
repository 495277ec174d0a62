// Stand-in for the heaven7 adapter library: QuickRecycleViewAdapter inflates a layout per item and hands the row's ViewHelper2 to onBindData.
package com.heaven7.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heaven7.adapter.util.ViewHelper2;

import java.util.List;

public abstract class QuickRecycleViewAdapter<T extends ISelectable> extends HeaderFooterAdapter<T> {

    private final int mLayoutId;

    /** single select mode */
    public QuickRecycleViewAdapter(int layoutId, List<T> items) {
        this(layoutId, items, SelectHelper.SELECT_MODE_SINGLE);
    }

    /** @param selectMode 1 single select, 2 multi select */
    public QuickRecycleViewAdapter(int layoutId, List<T> items, int selectMode) {
        super(items, selectMode);
        this.mLayoutId = layoutId;
    }

    /** The layout of the item at position; the constructor's layout unless overridden. */
    protected int getItemLayoutId(int position, T item) {
        return mLayoutId;
    }

    /** @param position the item's index in the AdapterManager (headers not counted) */
    protected abstract void onBindData(Context context, int position, T item, int itemLayoutId, ViewHelper2 helper);

    @Override
    protected int getItemViewTypeImpl(int index, T item) {
        return getItemLayoutId(index, item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view, layoutId);
    }

    @Override
    protected void onBindItemHolder(RecyclerView.ViewHolder holder, int index, T item) {
        ViewHolder vh = (ViewHolder) holder;
        onBindData(vh.itemView.getContext(), index, item, vh.layoutId, vh.helper);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder implements IRecyclerViewHolder {
        final int layoutId;
        final ViewHelper2 helper;

        ViewHolder(View itemView, int layoutId) {
            super(itemView);
            this.layoutId = layoutId;
            this.helper = new ViewHelper2(itemView);
        }

        @Override
        public int getLayoutId() {
            return layoutId;
        }
    }
}
