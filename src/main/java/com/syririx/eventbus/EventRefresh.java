/*
 * Event asking for a refresh, made of an int type and an optional untyped param; equality and
 * hashing use only the type.
 */
package com.syririx.eventbus;

import java.util.Objects;

/**
 * 刷新列表
 */
public class EventRefresh implements IBusEvent {

    public final static int TYPE_REFRESH = 2;
    public final static int TYPE_REFRESH_CAR = 3;

    /**
     * 货源订单列表
     */
    public final static int TYPE_TRANSPORT_BILL = 11;

    /**
     * Stays 0 after the no-argument constructor, which matches none of the constants until setType
     * is called.
     */
    int type;

    /**
     * Declared as Object, so a receiver must know from the type what to cast it to.
     */
    Object param;

    public EventRefresh() {
    }

    public EventRefresh(int type) {
        this.type = type;
    }


    public EventRefresh(int type, Object param) {
        this.type = type;
        this.param = param;
    }

    @Override
    public int getType() {
        return type;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public boolean equals(Object o) {
        // Only type is compared: EventRefresh(11, "a") equals EventRefresh(11, "b"). hashCode
        // agrees, so a hash set keeps just one event per type.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventRefresh that = (EventRefresh) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
