// Stand-in for the heaven7 java-base library: Throwables.checkNull throws NullPointerException for null.
package com.heaven7.java.base.util;

public final class Throwables {

    public static void checkNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }
}
