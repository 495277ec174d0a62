// Stand-in for the kale CommonAdapter library: CommonRcvAdapter is a RecyclerView adapter over a list whose rows are AdapterItems made per item type.
package kale.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {

    private final List<T> mData;
    /** the item types seen so far; a view type is the index of its item type here */
    private final List<Object> mItemTypes = new ArrayList<>();

    /** data may be null (an empty list is used); a given list is used as is. */
    protected CommonRcvAdapter(@Nullable List<T> data) {
        this.mData = data != null ? data : new ArrayList<T>();
    }

    public List<T> getData() {
        return mData;
    }

    /** All items have one type unless overridden. */
    public Object getItemType(T t) {
        return "";
    }

    @NonNull
    public abstract AdapterItem<T> createItem(Object type);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mData.get(position));
        int index = mItemTypes.indexOf(type);
        if (index < 0) {
            mItemTypes.add(type);
            index = mItemTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem<T> item = createItem(mItemTypes.get(viewType));
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new RcvAdapterItem(root, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        ((AdapterItem<T>) holder.item).handleData(mData.get(position), position);
    }

    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        final AdapterItem<?> item;

        RcvAdapterItem(View root, AdapterItem<?> item) {
            super(root);
            this.item = item;
            item.bindViews(root);
            item.setViews();
        }
    }
}
