/*
 * Wraps a push notification's action code as a string. The constants name the known codes as
 * string values. The action is given at construction and can be replaced with setAction.
 */
package com.syririx.eventbus;

/**
 * 推送事件
 */
public class EventPush {

    //登录在别处
    public static final String LOGIN_OFFLINE = "1";


    //登录已冻结
    public static final String LOGIN_FREEZE = "2";

    //在途保证金已付款到平台账户
    public static final String WAY_BAIL_ON_WAY = "21";
    //在途保证金待结算
    public static final String WAY_BAIL_PENDING_SETTLE = "22";
    //在途保证金已结算
    public static final String WAY_BAIL_SETTLEED = "23";

    //注册成功
    public static final String REGISTER_SUCCESS = "31";

    //经营报价变更
    public static final String QUOTE_UPDATE = "41";

    //实名认证通过
    public static final String CERTIFY_PASS = "12";

    //实名认证失败
    public static final String CERTIFY_FAILURE = "11";

    /**
     * Package-private, so classes in this package can read or change it directly. A value outside
     * the constants is kept as given.
     */
    String action;         //通知类型


    public EventPush(String action) {

        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


}
