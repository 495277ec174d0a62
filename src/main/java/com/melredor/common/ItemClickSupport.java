package com.melredor.common;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.heaven7.adapter.HeaderFooterAdapter;
import com.heaven7.java.base.util.Predicates;
import com.syririx.R;

import java.util.Objects;
import java.util.Set;

/**
 * Helper class that uses a {@link RecyclerView.OnChildAttachStateChangeListener} in a {@link RecyclerView} to provide {@link OnItemClickListener} and {@link OnItemLongClickListener} like other adapter views.<br/>
 */
public final class ItemClickSupport {
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private final RecyclerView mRecyclerView;
    private Set<ViewParam> mViewParams;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checked at click time, so clearing the listener later turns clicks on already-bound
            // views into no-ops.
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                // pending; such clicks are ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                }
            }
        }
    };
    private final View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                int position = holder.getAdapterPosition();
                return position != RecyclerView.NO_POSITION
                        && mOnItemLongClickListener.onItemLongClicked(mRecyclerView, position, v);
            }
            return false;
        }
    };
    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Listeners are bound as each child attaches; children already on screen are bound
            // only when they reattach.
            if (mOnItemClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
            if (mOnItemLongClickListener != null) {
                view.setOnLongClickListener(mOnLongClickListener);
            }
            // Per-view listeners are reinstalled on every attach, with a new OnClickListener each
            // time.
            if(!Predicates.isEmpty(mViewParams)){
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                for (ViewParam vp: mViewParams) {
                    vp.register(mRecyclerView, view , holder);
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // One instance per RecyclerView: attachTo keeps it under R.id.key_tag.
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    /**
     * Returns the ItemClickSupport attached to this RecyclerView, creating and attaching one if absent.
     *
     * @param view The {@link RecyclerView} whose item click events you wish to be notified
     *             of.
     */
    public static ItemClickSupport attachTo(RecyclerView view) {
        // Reuses the instance stored in the tag, so listeners set earlier on this RecyclerView are
        // kept.
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.key_tag);
        if (support == null) {
            support = new ItemClickSupport(view);
            view.setTag(R.id.key_tag, support);
        }
        return support;
    }

    /**
     * Removes the ItemClickSupport object associated to this RecyclerView.
     *
     * @param view The {@link RecyclerView} from which you want to remove the ItemClickSupport
     *             object.
     */
    public static void detachFrom(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.key_tag);
        if (support != null) {
            support.detach(view);
        }
    }

    /**
     * Register a callback to be invoked when an item in this RecyclerView has been clicked.
     *
     * @param listener The callback that will be invoked.
     * @return The current instance of ItemClickSupport used to add this callback.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public ItemClickSupport addOnClickViewListener(@IdRes int viewId, OnClickViewListener listener){
         if(mViewParams == null){
             mViewParams = new ArraySet<>(4);
         }
        // ViewParam equality uses the layout id and view id, so a second listener for the same
        // pair is ignored by the set.
        mViewParams.add(new ViewParam(viewId,listener));
        return this;
    }

    public ItemClickSupport addOnClickViewListener(@LayoutRes int layoutId, @IdRes int viewId, OnClickViewListener listener){
        if(mViewParams == null){
            mViewParams = new ArraySet<>(4);
        }
        mViewParams.add(new ViewParam(layoutId , viewId,listener));
        return this;
    }

    /**
     * Register a callback to be invoked when an item in this RecyclerView has been clicked and held.
     *
     * @param listener The callback that will run
     */
    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        return this;
    }

    private void detach(RecyclerView view) {
        // Children that are already attached keep the click listeners set on them.
        view.removeOnChildAttachStateChangeListener(mAttachListener);
        view.setTag(R.id.key_tag, null);
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
    public interface OnClickViewListener {
        void onClickView(RecyclerView recyclerView ,RecyclerView.ViewHolder holder, View v);
    }
    private static class ViewParam {
        final int layoutId;
        @IdRes
        final int id;
        final OnClickViewListener listener;

        ViewParam(@IdRes int viewId, OnClickViewListener listener) {
           this(0, viewId, listener);
        }
        ViewParam(int layoutId, @IdRes int viewId, OnClickViewListener listener) {
            this.layoutId = layoutId;
            this.id = viewId;
            this.listener = listener;
        }

        void register(final RecyclerView rv,View itemView, final RecyclerView.ViewHolder holder){
            // layoutId 0 matches every holder; a nonzero layoutId filters only holders
            // implementing IRecyclerViewHolder, and all others are still registered.
            if(layoutId != 0 && holder instanceof HeaderFooterAdapter.IRecyclerViewHolder
                    && layoutId != ((HeaderFooterAdapter.IRecyclerViewHolder) holder).getLayoutId()){
                return;
            }
            View view = itemView.findViewById(id);
            // Items whose layout lacks this id are skipped.
            if(view != null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickView(rv ,holder , v);
                    }
                });
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ViewParam viewParam = (ViewParam) o;
            // Must agree with hashCode, which also uses layoutId and id.
            return layoutId == viewParam.layoutId && id == viewParam.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(layoutId, id);
        }
    }
}
