/*
 * Draws a row of five filled stars and lets a tap choose how many of them are highlighted. The
 * constructor turns the star size and gap from dip into pixels and reads the theme color.
 * onMeasure sizes the view from those values, and onTouchEvent turns the x position of a finished
 * tap into a count stored in mNumStars. onDraw then paints the first mNumStars stars in the theme
 * color and the rest in grey. Every star is traced by buildStar into one shared Path, which is
 * reset for each star.
 */
package com.melredor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syririx.R;

/**
 * a row of five stars. a tap on a star selects it and the stars before it. all the stars are
 * selected at first.
 */
public class StarRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mStarSize;
    private final int mStarSpace;
    private final int mSelectedColor;
    private final int mUnselectedColor = Color.parseColor("#DDDDDD");
    /**
     * Starts at STAR_COUNT, so a bar that was never tapped reports all five stars; onTouchEvent
     * keeps the value within 1 to 5.
     */
    private int mNumStars = STAR_COUNT;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = context.getResources().getDisplayMetrics().density;
        // For example, at density 2 each star is 48 px wide and each gap 16 px; the int cast drops
        // any fraction.
        mStarSize = (int) (24 * density);
        mStarSpace = (int) (8 * density);
        mSelectedColor = context.getResources().getColor(R.color.colorTheme);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * get the count of the selected stars.
     * @return the count, 1 to 5.
     */
    public int getNumStars() {
        return mNumStars;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars plus four gaps between them; at density 2 this is 5*48 + 4*16 = 304 px, plus
        // the horizontal padding.
        final int width = getPaddingLeft() + getPaddingRight()
                + mStarSize * STAR_COUNT + mStarSpace * (STAR_COUNT - 1);
        final int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        // resolveSize keeps the wanted size unless the parent's spec forces an exact size or caps
        // it with a smaller limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN is what makes the view receive the ACTION_UP that follows.
                return true;
            case MotionEvent.ACTION_UP:
                // Each star owns a cell of one star plus one gap, and the cast truncates toward
                // zero. With 48 px stars and 16 px gaps, x = 100 past the left padding gives
                // 100/64 = 1, so two stars. A tap in a gap counts toward the star before it, and a
                // tap up to one cell left of the padding still gives index 0.
                final int index = (int) ((event.getX() - getPaddingLeft()) / (mStarSize + mStarSpace));
                // Clamps to 1..5, so a tap far left gives 1 star and a tap past the last star
                // gives 5.
                mNumStars = Math.max(1, Math.min(STAR_COUNT, index + 1));
                invalidate();
                // Lets click listeners and accessibility services see the tap once the new count
                // is set.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every star sits in a square of mStarSize, so the centre is half a star below the top
        // padding.
        final float radius = mStarSize / 2f;
        final float cy = getPaddingTop() + radius;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Centre of star i: star 0 is at padding + radius, and each later star is one cell
            // (size + space) further right.
            final float cx = getPaddingLeft() + i * (mStarSize + mStarSpace) + radius;
            mPaint.setColor(i < mNumStars ? mSelectedColor : mUnselectedColor);
            buildStar(cx, cy, radius);
            canvas.drawPath(mPath, mPaint);
        }
    }

    /** a five-pointed star around (cx, cy). */
    private void buildStar(float cx, float cy, float radius) {
        final float inner = radius * 0.4f;
        // The same Path object is reused for every star, so it must be cleared before the next
        // outline is added.
        mPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices spaced 36 degrees apart, starting at -90 degrees, which is straight up
            // because canvas y grows downward. Even i take the outer radius and odd i the inner
            // one, at 0.4 of it.
            final double angle = Math.PI / 5 * i - Math.PI / 2;
            final float r = i % 2 == 0 ? radius : inner;
            final float x = (float) (cx + r * Math.cos(angle));
            final float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }
}
