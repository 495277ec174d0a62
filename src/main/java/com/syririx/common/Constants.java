/*
 * Groups shared string keys, role codes and realm names as interface fields, which Java makes
 * public static final and which implementing classes can read unqualified.
 */
package com.syririx.common;

public interface Constants {

    String KEY_FINISH_PRE_ACTIVITIES = "finish_pre_acs";
    String KEY_FIRST_LOGIN = "first_login";
    String KEY_SYS_ALERT_REQUIRED = "sys_alert_required";

    String ARG1 = "arg1";
    String ARG2 = "arg2";
    String ARG3 = "arg3";
    String ARG4 = "arg4";
    String ARG5 = "arg5";

    String EXTR_TAG = "tag";
    String EXTR_KEY = "key";
    String EXTR_ID = "id";
    String EXTR_COUNT = "count";

    String EXTR_TYPE = "type";

    //buyer， seller
    String EXTR_ROLE = "role";
    /**
     * BUYER_OL and SELLER both equal 1, so a stored 1 alone cannot tell those two roles apart.
     */
    int BUYER = 0;
    int BUYER_OL = 1;
    int SELLER = 1;
    int SELLER_OL = 2;
    String BUNDLE_ITEM_LIST = "items";
    String KEY_FIND_GOOD_PARAM = "find_good_param";
    String KEY_TITLE = "title";
    String KEY_URL = "url";
    String BUNDLE_VIP_LIST = "BUNDLE_VIP_LIST";
    String EXTR_STATUS = "status";
    String EXTR_COUNTRY_ID = "country";
    String EXTR_COUNTRY_BD = "country_bd";
    String EXTR_PROVINCE_ID = "province";
    String EXTR_PROVINCE_BD = "province_bd";
    String EXTR_CITY_ID = "city";
    String EXTR_CITY_BD = "city_bd";
    String EXTR_ADDRESS_AREA = "address_area";
    String EXTR_KINDS = "kinds";
    String EXTR_AUTH = "auth";
    String EXTR_SHOP_ID = "shopId";
    String EXTR_ORDER_ID = "orderId";
    String REALM_DEFAULT = "default.realm";
    String REALM_AREA = "area.realm";
    String EXTR_POSITION = "EXTR_POSITION";

}
