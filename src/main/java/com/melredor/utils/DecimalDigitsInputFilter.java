/*
 * Checks each edit to a number field so it keeps no more than decimalDigits digits after the first
 * '.' or ',' already in the text. Returning "" rejects the typed text and returning null accepts
 * it unchanged.
 */
package com.melredor.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {

    private final int decimalDigits;

    public DecimalDigitsInputFilter(int digits) {
        super();
        this.decimalDigits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 查找已有的小数点位置
        int pointIndex = -1;
        for (int i = 0; i < dest.length(); i++) {
            char cur = dest.charAt(i);
            if (cur == '.'|| cur == ','){
                pointIndex = i;
                break;
            }
        }
        // A bare '.' inserted at position 0 with nothing replaced is refused, so the text cannot
        // start with a point.
        if (source.equals(".") && dstart == 0 && dend == 0) {
            return "";
        }
        if (pointIndex >= 0) {
            // 已有小数点时不再接受新的小数点
            if (source.equals(".") || source.equals(",")) {
                return "";
            }

            // 光标小数点之前部分的输入不做限制
            if (dend <= pointIndex) {
                return null;
            }

            // 超过小数位数的输入拦截
            if (dest.length() - pointIndex > decimalDigits) {
                return "";
            }
        }
        return null;
    }
}
