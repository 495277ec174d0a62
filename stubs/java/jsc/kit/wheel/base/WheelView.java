// Stand-in for the jsc.kit.wheel library: one wheel column that scrolls its items and selects the centred one.
package jsc.kit.wheel.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Shows five rows; the middle row is the selection. Each item is inflated from the item layout, and
 * its first TextView shows {@link IWheel#getShowText()}. Dragging scrolls, releasing snaps to the
 * nearest item, and tapping a row scrolls it to the middle.
 */
public class WheelView extends FrameLayout {

    public interface OnSelectedListener {
        void onSelected(WheelView wheelView, int index);
    }

    private static final int VISIBLE_COUNT = 5;
    private static final int CENTER = VISIBLE_COUNT / 2;

    private final LinearLayout column;
    private final Scroller scroller;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int itemLayoutId;
    private final int itemVerticalSpace;

    private IWheel[] items = new IWheel[0];
    private float textSize;
    private int itemHeight;
    private int selectedIndex;
    private int highlightIndex = -1;
    private OnSelectedListener onSelectedListener;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(0, scroller.getCurrY());
                if (scroller.isFinished()) {
                    onScrollEnd();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    public WheelView(Context context, int itemLayoutId, int itemVerticalSpace) {
        super(context);
        this.itemLayoutId = itemLayoutId;
        this.itemVerticalSpace = itemVerticalSpace;
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setWillNotDraw(false);
    }

    /**
     * Replaces the items. The selection keeps its index, limited to the new range.
     */
    public void setItems(@Nullable IWheel[] items) {
        this.items = items == null ? new IWheel[0] : items;
        column.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (IWheel item : this.items) {
            View itemView = inflater.inflate(itemLayoutId, column, false);
            TextView textView = findTextView(itemView);
            if (textView != null) {
                textView.setText(item == null ? "" : item.getShowText());
                if (textSize > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = itemVerticalSpace / 2;
            lp.bottomMargin = itemVerticalSpace - itemVerticalSpace / 2;
            column.addView(itemView, lp);
        }
        highlightIndex = -1;
        scroller.forceFinished(true);
        selectedIndex = clampIndex(selectedIndex);
        if (itemHeight > 0) {
            scrollTo(0, selectedIndex * itemHeight);
        }
        updateHighlight();
        requestLayout();
    }

    public void setTextSize(float sp) {
        textSize = sp;
        for (int i = 0; i < column.getChildCount(); i++) {
            TextView textView = findTextView(column.getChildAt(i));
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            }
        }
        requestLayout();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Nullable
    public IWheel getSelectedItem() {
        return items.length == 0 ? null : items[selectedIndex];
    }

    public void setSelectedIndex(int index) {
        scroller.forceFinished(true);
        selectedIndex = clampIndex(index);
        if (itemHeight > 0) {
            scrollTo(0, selectedIndex * itemHeight);
        }
        updateHighlight();
    }

    private int clampIndex(int index) {
        if (items.length == 0) {
            return 0;
        }
        return Math.max(0, Math.min(index, items.length - 1));
    }

    private int maxScroll() {
        return Math.max(0, (items.length - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        column.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (column.getChildCount() > 0) {
            itemHeight = column.getChildAt(0).getMeasuredHeight() + itemVerticalSpace;
        } else {
            View probe = LayoutInflater.from(getContext()).inflate(itemLayoutId, column, false);
            TextView textView = findTextView(probe);
            if (textView != null && textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            probe.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            probe.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = probe.getMeasuredHeight() + itemVerticalSpace;
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(column.getMeasuredWidth(), widthMeasureSpec);
        setMeasuredDimension(width, itemHeight * VISIBLE_COUNT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int top0 = CENTER * itemHeight;
        column.layout(0, top0, right - left, top0 + column.getMeasuredHeight());
        if (!dragging && scroller.isFinished()) {
            scrollTo(0, selectedIndex * itemHeight);
        }
        updateHighlight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateHighlight();
    }

    private void updateHighlight() {
        if (itemHeight <= 0) {
            return;
        }
        int center = clampIndex(Math.round(getScrollY() / (float) itemHeight));
        if (center == highlightIndex) {
            return;
        }
        highlightIndex = center;
        for (int i = 0; i < column.getChildCount(); i++) {
            column.getChildAt(i).setAlpha(i == center ? 1f : 0.4f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float y0 = getScrollY() + CENTER * itemHeight;
        float y1 = y0 + itemHeight;
        canvas.drawLine(0, y0, getWidth(), y0, linePaint);
        canvas.drawLine(0, y1, getWidth(), y1, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.length == 0 || itemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                downY = y;
                lastY = y;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int target = (int) (getScrollY() + lastY - y);
                    scrollTo(0, Math.max(0, Math.min(target, maxScroll())));
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = -velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, getScrollY(), 0, (int) velocity, 0, 0, 0, maxScroll());
                        int finalIndex = clampIndex(Math.round(scroller.getFinalY() / (float) itemHeight));
                        scroller.setFinalY(finalIndex * itemHeight);
                        post(scrollStep);
                    } else {
                        smoothScrollToIndex(Math.round(getScrollY() / (float) itemHeight));
                    }
                } else {
                    int tapped = (int) Math.floor((y + getScrollY()) / itemHeight) - CENTER;
                    smoothScrollToIndex(tapped);
                }
                dragging = false;
                releaseVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                smoothScrollToIndex(Math.round(getScrollY() / (float) itemHeight));
                releaseVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void smoothScrollToIndex(int index) {
        int target = clampIndex(index) * itemHeight;
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 250);
        post(scrollStep);
    }

    private void onScrollEnd() {
        int index = clampIndex(Math.round(getScrollY() / (float) itemHeight));
        if (getScrollY() != index * itemHeight) {
            scrollTo(0, index * itemHeight);
        }
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(this, index);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        super.onDetachedFromWindow();
    }

    @Nullable
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }
}
