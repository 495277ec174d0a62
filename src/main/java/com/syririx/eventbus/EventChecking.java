/*
 * Carries an int state as an event object, read back through getState.
 */
package com.syririx.eventbus;

/**
 * 认证审核状态变更
 */
public class EventChecking {

    int state;

    public EventChecking(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
