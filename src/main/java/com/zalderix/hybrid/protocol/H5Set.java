/*
 * Request from the web page to store value under key in the local cache, naming a callback for the
 * reply.
 */
package com.zalderix.hybrid.protocol;

/**
 * H5写入本地缓存
 */
public class H5Set {

    private String key;
    private String value;
    private String callback;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCallback() {
        return callback;
    }
}
