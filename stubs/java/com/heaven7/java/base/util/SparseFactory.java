// Stand-in for the heaven7 java-base library: SparseFactory makes SparseArrayDelegates (here over a HashMap).
package com.heaven7.java.base.util;

import java.util.HashMap;
import java.util.Map;

public final class SparseFactory {

    public static <E> SparseArrayDelegate<E> newSparseArray(int initialCapacity) {
        final Map<Integer, E> map = new HashMap<>(initialCapacity);
        return new SparseArrayDelegate<E>() {
            @Override
            public E get(int key) {
                return map.get(key);
            }
        };
    }
}
