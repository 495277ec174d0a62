/*
 * Remembers the last system-window insets this layout received and reapplies them whenever a child
 * is added. Content added after the window's inset pass therefore still gets the same fitting.
 * fitSystemWindows stores the insets, and addView replays them through the inherited handling.
 * Until the first inset dispatch, the stored rectangle is the empty Rect created with the field.
 */
package com.syririx.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 非全屏状态栏Activity，动态添加其他布局时，内容区域不适应窗口变化适配
 */

public class FitsSystemWindowsFrameLayout extends FrameLayout {

    /**
     * Last insets from dispatch; only fitSystemWindows writes it.
     */
    private Rect windowInsets = new Rect();

    /**
     * Scratch copy handed to super, so the inherited call may change it without altering
     * windowInsets.
     */
    private Rect tempInsets = new Rect();

    public FitsSystemWindowsFrameLayout(Context context) {
        super(context);
    }

    public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected boolean fitSystemWindows(Rect insets) {
        windowInsets.set(insets);
        super.fitSystemWindows(insets);
        // Always reports the insets as not consumed, so dispatch can continue to other views.
        return false;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Copy first: passing windowInsets itself could let super change it and alter later
        // replays.
        tempInsets.set(windowInsets);
        super.fitSystemWindows(tempInsets);
    }
}
