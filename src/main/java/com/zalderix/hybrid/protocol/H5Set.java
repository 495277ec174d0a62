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

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
