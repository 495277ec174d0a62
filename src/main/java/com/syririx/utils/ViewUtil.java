/*
 * Adds an empty-state view that fills its parent.
 */
package com.syririx.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View工具
 */
public class ViewUtil {

    /**
     * 将空页面铺满父布局, 加在最上层
     */
    public static void addEmptyView(ViewGroup parent, View emptyView) {
        // addView without an index appends, so in a FrameLayout the view draws above earlier
        // children.
        parent.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
