// Stand-in for the heaven7 java-base library: SparseArrayDelegate is an int-keyed map.
package com.heaven7.java.base.util;

public interface SparseArrayDelegate<E> {

    /** @return the value for the key, or null */
    E get(int key);
}
