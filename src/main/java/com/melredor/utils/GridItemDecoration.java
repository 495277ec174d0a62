/*
 * Spaces the items of a grid RecyclerView by splitting mSpacing between each item's left and right
 * offsets according to its column. Every column then gets about the same total width, and two
 * neighbouring columns together leave one mSpacing gap. Vertical spacing depends on whether the
 * item is in the first row.
 */
package com.melredor.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration{
    private int mSpanCount;
    private int mSpacing;
    private boolean mIncludeEdge;

    public GridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.mSpanCount = spanCount;
        this.mSpacing = spacing;
        this.mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //pos represents the position of the item in the adapter
        int pos = parent.getChildAdapterPosition(view);

        //column is the column the item is located in
        int column = pos % mSpanCount;

        if (mIncludeEdge) {
            // With edges, 3 columns and spacing 30, the left/right offsets are 30/10, 20/20 and
            // 10/30, so the outer edges and the inner gaps are all 30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;

            if (pos < mSpanCount) { // top edge
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing; // item bottom
        } else {
            // Without edges the same split gives 0/20, 10/10 and 20/0. The outer edges stay flush
            // with a gap of 30 between columns, and every row except the first gets top spacing.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            if (pos >= mSpanCount) {
                outRect.top = mSpacing; // item top
            }
        }
    }
}
