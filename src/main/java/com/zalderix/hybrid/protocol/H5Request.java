/*
 * API call requested by the web page: the target platform, the path, the parameters, the HTTP
 * method and the callback name for the result.
 */
package com.zalderix.hybrid.protocol;

import com.google.gson.JsonObject;

/**
 * H5请求
 */
public class H5Request {

    private String platform;
    private String path;
    /**
     * Parameters stay a Gson JsonObject tree, so any JSON shape is accepted here.
     */
    private JsonObject params;
    /**
     * 请求方式(get、post、post-form、put、patch、delete)
     */
    private String method;
    private String callback;

    public String getPlatform() {
        return platform;
    }

    public String getPath() {
        return path;
    }

    public JsonObject getParams() {
        return params;
    }

    public String getMethod() {
        return method;
    }

    public String getCallback() {
        return callback;
    }
}
