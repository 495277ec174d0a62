// Stand-in for the heaven7 SlidingTabLayout: a scrollable row of ViewPager tabs with a sliding indicator, dividers, optional underline and a drawing hook.
package org.heaven7.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView {

    private final SlidingTabStrip mTabStrip;
    private final List<TextView> mTitleTextViews = new ArrayList<>();

    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mHasTextColors;
    private int mSelectTextColor;
    private int mUnselectTextColor;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        mTabStrip.mColorizer = colorizer;
        mTabStrip.invalidate();
    }

    public void setTabDecoration(TabDecoration decoration) {
        mTabStrip.mDecoration = decoration;
        mTabStrip.invalidate();
    }

    public void setDrawBottomUnderLine(boolean draw) {
        mTabStrip.mDrawBottomUnderLine = draw;
        mTabStrip.invalidate();
    }

    public void setDrawHorizontalIndicator(boolean draw) {
        mTabStrip.mDrawHorizontalIndicator = draw;
        mTabStrip.invalidate();
    }

    /** @param height in pixels */
    public void setSelectIndicatorHeight(int height) {
        mTabStrip.mSelectIndicatorHeight = height;
        mTabStrip.invalidate();
    }

    /** The title colors of the selected tab and of the others, applied by {@link #toogleSelect(int)}. */
    public void setSelectRelativeTextColorsRes(int selectColorRes, int unselectColorRes) {
        mHasTextColors = true;
        mSelectTextColor = getResources().getColor(selectColorRes);
        mUnselectTextColor = getResources().getColor(unselectColorRes);
    }

    /** Each tab is inflated from layoutResId; its title goes into the TextView textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /** The listener gets the ViewPager's page events after the tabs have followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    /** Builds one tab per page (titles from the adapter) and selects the pager's current page. */
    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();
        mTitleTextViews.clear();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            populateTabStrip();
            mTabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
            toogleSelect(viewPager.getCurrentItem());
        }
    }

    /** Marks the tab at position selected (and colors the titles) and the others unselected. */
    public void toogleSelect(int position) {
        for (int i = 0, count = mTabStrip.getChildCount(); i < count; i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        if (mHasTextColors) {
            for (int i = 0, size = mTitleTextViews.size(); i < size; i++) {
                mTitleTextViews.get(i).setTextColor(i == position ? mSelectTextColor : mUnselectTextColor);
            }
        }
    }

    public List<TextView> getTitleTextViews() {
        return mTitleTextViews;
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            View tabView;
            TextView titleView;
            if (mTabViewLayoutId != 0) {
                tabView = inflater.inflate(mTabViewLayoutId, mTabStrip, false);
                titleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tabView = titleView;
            }
            titleView.setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // tabs share the width evenly
            mTabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            mTitleTextViews.add(titleView);
        }
    }

    private void scrollToTab(int tabIndex, float positionOffset) {
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + (int) (positionOffset * selectedChild.getWidth());
            scrollTo(Math.max(0, targetScrollX - (getWidth() - selectedChild.getWidth()) / 2), 0);
        }
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position < mTabStrip.getChildCount()) {
                mTabStrip.onViewPagerPageChanged(position, positionOffset);
                scrollToTab(position, positionOffset);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /** Gives the indicator and divider color of a tab. */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /** A TabColorizer by color resources. */
    public static abstract class AbsTabColorizer implements TabColorizer {
        private final Context mContext;

        public AbsTabColorizer(Context context) {
            this.mContext = context;
        }

        @Override
        public int getIndicatorColor(int position) {
            return mContext.getResources().getColor(getIndicatorColorRes(position));
        }

        @Override
        public int getDividerColor(int position) {
            return mContext.getResources().getColor(getDividerColorRes(position));
        }

        protected abstract int getIndicatorColorRes(int position);

        protected abstract int getDividerColorRes(int position);
    }

    /**
     * Draws parts of the strip instead of the default. Each method returns true when it has drawn
     * its part, false to let the default drawing happen. The paint holds the part's color.
     */
    public interface TabDecoration {
        /** @param rect the indicator under the selected tab (strip coordinates) */
        boolean drawHorizontalIndicator(Canvas canvas, Paint paint, Rect rect);

        /** @param rect the underline along the strip's bottom */
        boolean drawBottomUnderline(Canvas canvas, Paint paint, Rect rect);

        /** The divider right of tab index, from startY down to the strip's height - startY. */
        boolean drawVerticalIndicator(Canvas canvas, ViewGroup vg, Paint paint, int index, int startY);
    }

    /** A ViewPager.OnPageChangeListener with empty methods. */
    public static abstract class SlidingPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private static class SlidingTabStrip extends LinearLayout {
        private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
        private static final int DEFAULT_DIVIDER_COLOR = 0x20000000;
        private static final int DEFAULT_UNDERLINE_COLOR = 0x26000000;

        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect mRect = new Rect();
        final float mDensity;

        TabColorizer mColorizer;
        TabDecoration mDecoration;
        boolean mDrawBottomUnderLine = true;
        boolean mDrawHorizontalIndicator = true;
        int mSelectIndicatorHeight;

        int mSelectedPosition;
        float mSelectionOffset;

        SlidingTabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            mDensity = getResources().getDisplayMetrics().density;
            mSelectIndicatorHeight = (int) (3 * mDensity);
            mPaint.setStrokeWidth(Math.max(1, (int) mDensity));
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            // dividers
            final int startY = height / 4;
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                mPaint.setColor(mColorizer != null ? mColorizer.getDividerColor(i) : DEFAULT_DIVIDER_COLOR);
                if (mDecoration == null || !mDecoration.drawVerticalIndicator(canvas, this, mPaint, i, startY)) {
                    canvas.drawLine(child.getRight(), startY, child.getRight(), height - startY, mPaint);
                }
            }
            // indicator under the selected tab, sliding toward the next one
            if (mDrawHorizontalIndicator && childCount > 0 && mSelectedPosition < childCount) {
                View selected = getChildAt(mSelectedPosition);
                int left = selected.getLeft();
                int right = selected.getRight();
                int color = mColorizer != null ? mColorizer.getIndicatorColor(mSelectedPosition) : DEFAULT_INDICATOR_COLOR;
                if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
                    View next = getChildAt(mSelectedPosition + 1);
                    left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
                    if (mColorizer != null) {
                        color = blend(mColorizer.getIndicatorColor(mSelectedPosition + 1), color, mSelectionOffset);
                    }
                }
                mPaint.setColor(color);
                mRect.set(left, height - mSelectIndicatorHeight, right, height);
                if (mDecoration == null || !mDecoration.drawHorizontalIndicator(canvas, mPaint, mRect)) {
                    canvas.drawRect(mRect, mPaint);
                }
            }
            // bottom underline
            if (mDrawBottomUnderLine) {
                mPaint.setColor(DEFAULT_UNDERLINE_COLOR);
                mRect.set(0, height - Math.max(1, (int) mDensity), getWidth(), height);
                if (mDecoration == null || !mDecoration.drawBottomUnderline(canvas, mPaint, mRect)) {
                    canvas.drawRect(mRect, mPaint);
                }
            }
        }

        private static int blend(int color1, int color2, float ratio) {
            final float inverse = 1f - ratio;
            return Color.argb((int) (Color.alpha(color1) * ratio + Color.alpha(color2) * inverse),
                    (int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
                    (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
                    (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
        }
    }
}
