package com.melredor.common.uihelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class Sources {
    /**
     * The switcher index equals the position in this array. The array passed in is kept as is, not
     * copied.
     */
    public static class SimpleMultiViewSource implements MultiViewSource {
        private final View[] mViews;

        public SimpleMultiViewSource(View... views) {
            mViews = views;
        }

        @Override
        public View getViewAt(int index) {
            // An index outside 0..getViewCount()-1 throws ArrayIndexOutOfBoundsException.
            return mViews[index];
        }

        @Override
        public int getViewCount() {
            return mViews.length;
        }
    }

    /**
     * For use with SingleIndexListener or BaseAdapterIndexListener, the RecyclerView's adapter
     * must be a QuickRecycleViewAdapter.
     */
    public static class SimpleRecyclerViewSource implements RecyclerViewSource {
        final RecyclerView rv;

        public SimpleRecyclerViewSource(RecyclerView rv) {
            this.rv = rv;
        }

        @Override
        public RecyclerView getRecyclerView() {
            return rv;
        }
    }
    /**
     * a interface to indicate the implementation host has multi view that has the same properties.
     * such as a{@link RecyclerView} contains many 'Text'.
     * However you also need a {@link MultiViewSource} as the implementation  source.
     */
    public interface MultiViewSource {
        /**
         * get the view at the given position
         *
         * @param index the index.
         * @return the view at position 'index'.
         */
        View getViewAt(int index);

        /**
         * get the view count.
         *
         * @return the view count.
         */
        int getViewCount();
    }
    /**
     * a object to bind host container view function which especially means use {@link ButterKnife}.
     * however you often use it by implements.
     * then you should bun the source like this:<pre>

	     View container = findViewById(R.id.ll_menus);
	     mSwitcher.attachSource(container, multiSource);
	 *  </pre>
     * OR if you use {@link RecyclerViewSource}, then is not need this.
     */
    public interface BindViewSource extends MultiViewSource{
        /**
         * bind the host container view
         * @param container the host view container that contains some views.
         */
        void bind(View container);
    }
    /**
     * the sources to use {@link ItemClickSupport} and {@link QuickRecycleViewAdapter}  to make the
     * recycler view switch start.
     */
    public interface RecyclerViewSource {
        /**
         * The switcher attaches ItemClickSupport to this view when the source is attached, and the
         * clicked adapter position becomes the select index.
         */
        RecyclerView getRecyclerView();
    }
    /**
     * the initialize source. if your source implements it, the {@link #initialize(Context)} is called firstly.
     * when attached to {@link MultiViewSwitcher}
     */
    public interface InitializeSource{
        /**
         * called by {@link MultiViewSwitcher} when attach the source successfully.
         * @param context the context.
         */
        void initialize(Context context);
    }
}
