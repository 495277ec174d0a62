/*
 * Holds one shared instance that reports a numeric environment type read from a Properties2 source
 * and, for the dev type only, a phone number and verification code read from the same source. The
 * type is read once and then cached, so later changes to the property are not seen.
 */
package com.melredor.utils;

import android.content.Context;
import android.support.annotation.RawRes;

import com.heaven7.core.util.Properties2;

/**
 * the test helper
 */
public final class TestHelper{

    public static final String KEY_PHONE = "phone";
    public static final String KEY_TYPE = "type";
    public static final String KEY_VERIFY_CODE = "code";
    private static final int TYPE_DEV = 1;
    private static final int TYPE_TEST = 2;
    private static final int TYPE_ONLINE = 3;

    private static final TestHelper sINSTANCE = new TestHelper();

    private Properties2 prop;
    /**
     * -1 marks the type as not yet read; getType replaces it on the first call.
     */
    private int type = -1;

    public static void init(Context context, @RawRes int rawRes){
    }

    public static TestHelper get() {
        return sINSTANCE;
    }

    public boolean isDev(){
        return getType() ==  TYPE_DEV;
    }

    public String getPhoneNumber(){
        // Only type 1 reads the phone from prop; types 2 and 3 return no stored value, and any
        // other type throws IllegalStateException, the same as in getCode.
        switch (getType()){
            case TYPE_DEV:
                return prop.getString(KEY_PHONE);

            case TYPE_TEST:
                return "";

            case TYPE_ONLINE:
                return "";

            default:
                throw new IllegalStateException();
        }
    }

    public String getCode(){
        switch (getType()){
            case TYPE_DEV:
                return prop.getString(KEY_VERIFY_CODE);

            case TYPE_TEST:
                return "";

            case TYPE_ONLINE:
                return "";

            default:
                throw new IllegalStateException();
        }
    }

    public int getType() {
        // The cache relies on real types being non-negative, so a stored negative value would be
        // read again on every call.
        if(type < 0){
            type = prop.getInt(KEY_TYPE);
        }
        return type;
    }

}
