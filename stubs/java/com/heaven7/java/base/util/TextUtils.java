// Stand-in for the heaven7 java-base library: TextUtils.isEmpty (null or zero length).
package com.heaven7.java.base.util;

public final class TextUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
