package com.syririx.eventbus;

/**
 * 刷新钱包
 */
public class EventWallt {

}
