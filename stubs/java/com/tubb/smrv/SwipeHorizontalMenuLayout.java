// Stand-in for the tubb SwipeMenu library: a row whose content slides left to reveal a menu on its right.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * The content is the child with id {@code smContentView} (else the first child) and fills the
 * row; the menu is the child with id {@code smMenuViewRight} (else the second child) and is laid
 * out just past the right edge. A horizontal drag scrolls the row by up to the menu's width; on
 * release it opens when dragged past half the menu, else closes. A tap on the content of an open
 * row closes it.
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {
    private static final int DURATION = 250;

    private final Scroller scroller;
    private final int touchSlop;
    private View contentView;
    private View menuView;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                if (!scroller.isFinished()) {
                    postOnAnimation(this);
                }
            }
        }
    };

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.smContentView);
        // Only a right-hand menu is looked up here. The tubb library also takes a left menu, the
        // child with id smMenuViewLeft, revealed by swiping right; this stub has no left menu.
        menuView = findViewById(R.id.smMenuViewRight);
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (menuView == null && getChildCount() > 1) {
            menuView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int l = getPaddingLeft();
        int t = getPaddingTop();
        if (contentView != null) {
            contentView.layout(l, t, l + contentView.getMeasuredWidth(), t + contentView.getMeasuredHeight());
        }
        if (menuView != null) {
            int menuLeft = right - left - getPaddingRight();
            menuView.layout(menuLeft, t, menuLeft + menuView.getMeasuredWidth(), t + menuView.getMeasuredHeight());
        }
    }

    private int menuWidth() {
        return menuView == null || menuView.getVisibility() == GONE ? 0 : menuView.getMeasuredWidth();
    }

    public boolean isMenuOpen() {
        return getScrollX() > 0;
    }

    public void smoothOpenMenu() {
        smoothScrollTo(menuWidth());
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        removeCallbacks(scrollStep);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        post(scrollStep);
    }

    private boolean isOnContent(float x) {
        return x < getWidth() - getScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                return isMenuOpen() && isOnContent(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag(ev.getX());
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = ev.getY();
                lastX = x;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(ev.getY() - downY)) {
                    startDrag(x);
                }
                if (dragging) {
                    int target = (int) (getScrollX() + lastX - x);
                    scrollTo(Math.max(0, Math.min(target, menuWidth())), 0);
                    lastX = x;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (getScrollX() > menuWidth() / 2) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                } else if (isMenuOpen() && isOnContent(x)) {
                    smoothCloseMenu();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    smoothCloseMenu();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
