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

    public void setAction(String action) {
        this.action = action;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
