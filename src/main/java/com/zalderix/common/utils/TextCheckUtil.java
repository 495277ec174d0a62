/*
 * Validates user input: all-Chinese text, bank card numbers by length and Luhn checksum, and
 * feedback text limited to letters, digits, whitespace and common punctuation.
 */
package com.zalderix.common.utils;

import java.util.regex.Pattern;

/**
 * 输入内容校验
 */
public class TextCheckUtil {

    /**
     * Both patterns need at least one character, so an empty string fails. CHINESE accepts only
     * the range 4E00–9FA5.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{16,19}$");

    /**
     * 全部是汉字
     */
    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }

    /**
     * 16到19位数字, 且通过Luhn校验
     */
    public static boolean isBankCard(String text) {
        if (text == null || !BANK_CARD.matcher(text).matches()) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        // Starting from the rightmost digit, every second digit is doubled, and 9 is subtracted
        // when the result is over 9. For 4111111111111111, the eight undoubled 1s give 8, the
        // seven doubled 1s give 14 and the doubled 4 gives 8. The total of 30 is a multiple of 10,
        // so the number passes.
        for (int i = text.length() - 1; i >= 0; i--) {
            int digit = text.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * 反馈内容可以提交时为true: 只含文字、数字、空白和常用标点, 不含表情与特殊符号
     */
    public static boolean hasEmojiFeedback(String text) {
        // Despite the name, true means the text is acceptable, and null counts as acceptable.
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!isFeedbackChar(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isFeedbackChar(char c) {
        // Both halves of a surrogate pair are rejected, so any character above U+FFFF, most emoji
        // included, fails.
        if (Character.isSurrogate(c)) {
            // 表情等BMP以外的字符
            return false;
        }
        // isLetterOrDigit accepts letters of every script, and isWhitespace lets tab and newline
        // through before the ASCII range check.
        if (Character.isLetterOrDigit(c) || Character.isWhitespace(c)) {
            return true;
        }
        // The rest of ASCII: printable 0x20–0x7E passes, and other control characters fail. BMP
        // symbols outside the ranges below, such as ★, also fail.
        if (c < 0x80) {
            // 英文标点
            return c >= 0x20 && c < 0x7F;
        }
        // 中文标点、全角符号与常用引号、破折号、省略号、间隔号
        return (c >= 0x3000 && c <= 0x303F)
                || (c >= 0xFF01 && c <= 0xFF65)
                || (c >= 0x2010 && c <= 0x2026)
                || c == 0x00B7;
    }
}
