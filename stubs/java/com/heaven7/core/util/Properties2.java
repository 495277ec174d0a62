// Stand-in for the heaven7 core library: Properties2 reads string and int values of java.util.Properties.
package com.heaven7.core.util;

import java.util.Properties;

public class Properties2 extends Properties {

    public String getString(String key) {
        return getProperty(key);
    }

    /** Returns -1 when the key is missing. */
    public int getInt(String key) {
        String value = getProperty(key);
        return value == null ? -1 : Integer.parseInt(value.trim());
    }
}
