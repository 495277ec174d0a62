package com.melredor.common.uri;

/**
 * the goods which a link asks to open: its id and whether it is an online goods.
 */
public class GoodData {

    private final String id;
    private final boolean online;

    public GoodData(String id, boolean online) {
        this.id = id;
        this.online = online;
    }

    public String getId() {
        return id;
    }

    public boolean isOnline() {
        return online;
    }
}
