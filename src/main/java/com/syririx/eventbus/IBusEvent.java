package com.syririx.eventbus;

public interface IBusEvent {
    /***
     *  event type , define by customer.
     * @return  the event type of {@link IBusEvent}.
     */
    int getType();
}
