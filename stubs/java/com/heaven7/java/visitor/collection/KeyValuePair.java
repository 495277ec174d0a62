// Stand-in for the heaven7 visitor library: KeyValuePair holds a key and its value (VisitServices.queryIndex: index and element).
package com.heaven7.java.visitor.collection;

public final class KeyValuePair<K, V> {

    private final K key;
    final V value;

    KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }
}
