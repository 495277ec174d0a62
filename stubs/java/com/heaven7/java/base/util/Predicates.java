// Stand-in for the heaven7 java-base library: Predicates.isEmpty for collections, char sequences and int arrays (null counts as empty).
package com.heaven7.java.base.util;

import java.util.Collection;

public final class Predicates {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }
}
