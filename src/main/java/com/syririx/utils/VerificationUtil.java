/*
 * Validates phone input against one precompiled pattern.
 */
package com.syririx.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerificationUtil {

    /**
     * Exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more; spaces or a
     * country prefix fail the match.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 手机号码: 1开头的11位数字
     */
    public static boolean phoneCheck(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return PHONE.matcher(phone).matches();
    }
}
