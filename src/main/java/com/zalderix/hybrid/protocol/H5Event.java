/*
 * Message from the web page that names an action and carries a payload. data stays an untyped Gson
 * JsonObject, so this class does not fix its shape.
 */
package com.zalderix.hybrid.protocol;

import com.google.gson.JsonObject;

/**
 * H5事件: {"action":"close","data":{...}}
 */
public class H5Event {

    private String action;
    private JsonObject data;

    public String getAction() {
        return action;
    }

    public JsonObject getData() {
        return data;
    }
}
