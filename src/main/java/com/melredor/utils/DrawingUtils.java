package com.melredor.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class DrawingUtils {

    private DrawingUtils() {
    }

    /**
     * measure the text with the paint. the width is the advance of the text, the height is the
     * height of the font (descent - ascent).
     * @param paint the paint
     * @param text the text, may be null.
     * @return the rect which starts at (0, 0).
     */
    public static Rect measure(Paint paint, String text) {
        if (text == null || text.isEmpty()) {
            return new Rect();
        }
        final int width = (int) Math.ceil(paint.measureText(text));
        final int height = (int) Math.ceil(paint.descent() - paint.ascent());
        return new Rect(0, 0, width, height);
    }

    /**
     * compute the area where the text is drawn centered in the rect.
     * @param text the text
     * @param paint the paint
     * @param rect the rect to draw in
     * @param out the area of the text. the text baseline is {@code out.top - paint.ascent()}.
     */
    public static void computeTextDrawingCoordinate(String text, Paint paint, Rect rect, RectF out) {
        final float width = paint.measureText(text);
        final float height = paint.descent() - paint.ascent();
        out.left = rect.left + (rect.width() - width) / 2;
        out.top = rect.top + (rect.height() - height) / 2;
        out.right = out.left + width;
        out.bottom = out.top + height;
    }
}
