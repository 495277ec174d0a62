/*
 * Empty marker class: the event is its type alone, and it carries no data.
 */
package com.syririx.eventbus;

public class EventLogin {


}
