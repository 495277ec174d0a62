/*
 * Event asking for a switch, made of an int type and an optional untyped param. It mirrors
 * EventRefresh, but it has no no-argument constructor, so a type is always supplied.
 */
package com.syririx.eventbus;

import java.util.Objects;

public class EventSwitch implements IBusEvent {

    public final static int TYPE_SWITCH_TRANSPORT_BILL = 1;

    int type;

    Object param;

    public EventSwitch(int type) {
        this.type = type;
    }

    public EventSwitch(int type, Object param) {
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
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventSwitch that = (EventSwitch) o;
        // param is ignored, so two switches with the same type and different params are equal, and
        // hashCode matches that rule.
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
