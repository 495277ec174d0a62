/*
 * Request from the web page for data held on the native side, looked up by key, naming the
 * callback that receives the answer.
 */
package com.zalderix.hybrid.protocol;

/**
 * H5向原生取数据
 */
public class H5Native {

    private String key;
    private String callback;

    public String getKey() {
        return key;
    }

    public String getCallback() {
        return callback;
    }
}
