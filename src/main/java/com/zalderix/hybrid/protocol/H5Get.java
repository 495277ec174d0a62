/*
 * Request from the web page to read the locally cached value under key, naming the callback that
 * receives it.
 */
package com.zalderix.hybrid.protocol;

/**
 * H5读取本地缓存
 */
public class H5Get {

    private String key;
    private String callback;

    public String getKey() {
        return key;
    }

    public String getCallback() {
        return callback;
    }
}
