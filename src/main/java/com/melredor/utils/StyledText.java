package com.melredor.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * a text made of styled parts, appended in order.
 */
public class StyledText extends SpannableStringBuilder {

    @Override
    public StyledText append(CharSequence text) {
        super.append(text);
        return this;
    }

    /**
     * append the text in the color.
     * @param text the text
     * @param color the color
     * @return this
     */
    public StyledText appendForeground(CharSequence text, int color) {
        return appendWithSpan(text, new ForegroundColorSpan(color));
    }

    /**
     * append the text in the size.
     * @param text the text
     * @param dip the text size in dip
     * @return this
     */
    public StyledText appendDip(CharSequence text, int dip) {
        return appendWithSpan(text, new AbsoluteSizeSpan(dip, true));
    }

    private StyledText appendWithSpan(CharSequence text, Object span) {
        final int start = length();
        super.append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
