// Stand-in for the reik DilatingDotsProgressBar library: a row of three dots that grow and shrink in turn while shown.
package com.zl.reik.dilatingdotsprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DilatingDotsProgressBar extends View {
    private static final int DOT_COUNT = 3;
    private static final long CYCLE = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ValueAnimator animator;
    private float phase;

    /**
     * Unlike the library, which reads dot count, colour, radius, spacing and animation settings
     * from XML attributes, this stub passes attrs only to View and always draws three grey dots of
     * 4 dp radius with 8 dp gaps.
     */
    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
        paint.setColor(0xFF999999);
    }

    /**
     * Shows the dots and starts the animation at once.
     */
    public void showNow() {
        setVisibility(VISIBLE);
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(CYCLE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    /**
     * Stops the animation and hides the dots at once.
     */
    public void hideNow() {
        stopAnimation();
        setVisibility(GONE);
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (DOT_COUNT * 2 * radius * 1.5f + (DOT_COUNT - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = 2 * radius * 1.5f + spacing;
        float startX = (getWidth() - (DOT_COUNT - 1) * step) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Each dot swells during its third of the cycle.
            float local = phase * DOT_COUNT - i;
            float scale = local >= 0 && local < 1 ? 1f + 0.5f * (float) Math.sin(Math.PI * local) : 1f;
            canvas.drawCircle(startX + i * step, cy, radius * scale, paint);
        }
    }
}
