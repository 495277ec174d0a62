// Stand-in for the heaven7 adapter library: RecyclerViewUtils makes a GridLayoutManager on which headers and footers span the whole row.
package com.heaven7.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public final class RecyclerViewUtils {

    public static GridLayoutManager createGridLayoutManager(final HeaderFooterAdapter<?> adapter, Context context, final int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) || adapter.isFooter(position) ? spanCount : 1;
            }
        });
        return manager;
    }
}
