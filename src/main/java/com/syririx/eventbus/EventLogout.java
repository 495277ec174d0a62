package com.syririx.eventbus;

/**
 * 退出登录通知
 */
public class EventLogout {

}
