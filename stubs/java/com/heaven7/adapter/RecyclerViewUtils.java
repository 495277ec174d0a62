// Stand-in for the heaven7 adapter library: RecyclerViewUtils makes a GridLayoutManager for a HeaderFooterAdapter; its adapters hold no header or footer views here, so every item takes one span.
package com.heaven7.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public final class RecyclerViewUtils {

    public static GridLayoutManager createGridLayoutManager(HeaderFooterAdapter<?> adapter, Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }
}
