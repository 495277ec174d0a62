package com.zalderix.hybrid.protocol;

import com.google.gson.JsonObject;

/**
 * H5请求
 */
public class H5Request {

    private String platform;
    private String path;
    private JsonObject params;
    /**
     * 请求方式(get、post、post-form、put、patch、delete)
     */
    private String method;
    private String callback;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public JsonObject getParams() {
        return params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
