/*
 * Holds the server paths and base URLs that requests are built from. Most constants are relative
 * "v1/" paths that getApi appends to the API base. The base getters and the two absolute face
 * entries pass through NetworkConfig.getHostUrl. The H5 page constants are fixed once at class
 * load from getH5Url. appendHost leaves absolute http(s) URLs as they are and resolves anything
 * else against the H5 base.
 */
package com.syririx.common;

import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.utils.StringUtil;

public class CommonPath {

    public static final String TRANSPORT_BILL_UPLOAD = "v1/waybill/order/uploadReceipts";
    public static final String TRANSPORT_BILL_TRACK = "v1/waybill/order/tracking";
    public static final String TRANSPORT_BILL_CANCEL = "v1/waybill/order/cancel";
    public static final String TRANSPORT_BILL_PASSAGE = "v1/waybill/order/onPassage";
    public static final String TRANSPORT_BILL_DISCUSS = "v1/waybill/order/discuss";
    public static final String TRANSPORT_BILL_REMIND = "v1/waybill/order/remind";
    public static final String TRANSPORT_BILL_EXCEPTION = "v1/waybill/order/exception";
    public static final String TRANSPORT_BILL_TRANSPORT_PREVIEW = "v1/agreement/order/view";
    public static final String TRANSPORT_BILL_LIST = "v1/waybill/order/list";
    public static final String TRANSPORT_BILL_DETAIL = "v1/waybill/order/detail";
    public static final String WALLET_DRAW = "v1/wallet/draw";
    public static final String WALLET_INFO = "v1/wallet/info";
    public static final String USER_CHANGE_VEHICLE = "v1/user/allow/changeVehicle";
    public static final String USER_LOGOUT = "v1/user/logout";
    public static final String USER_LOGIN_NEW = "v1/user/loginV2";
    public static final String WALLET_BILL_LIST = "v1/wallet/billList";
    public static final String WALLET_BILL_DETAIL = "v1/wallet/detail";
    public static final String USER_VEHICLE = "v1/user/addVehicle";
    public static final String CONFIG_SIGNATURE = "v1/agreement/config/signature";
    public static final String SIGNATURE = "v1/agreement/signature";
    public static final String GOODS_RUN_LIST = "v1/run/list";
    public static final String USER_CERT_INFO = "v1/user/cert/info";
    public static final String ENROLL = "v1/enroll";
    public static final String USER_CERT_VALID = "v1/user/cert/valid";
    public static final String USER_CERT = "v1/user/cert";
    public static final String USER_CERT_CAR = "v1/user/cert/car";
    public static final String GOODS_SOURCE_LIST = "v1/source/list";
    public static final String RECOMMEND_GOODS_SRC = "v1/source/recommend";
    public static final String GOOD_DETAIL_ONLINE = "v1/source/online/detail";
    public static final String GOOD_DETAIL_OFFLINE = "v1/source/offline/detail";
    public static final String GOOD_ROB = "v1/waybill/order/create";
    public static final String ADD_RUN_PATH = "v1/runroute/save";
    /**
     * Contains an {id} placeholder that this class never replaces.
     */
    public static final String GOOD_DETAIL_OFFLINE2 = "v1/settle/bill/{id}";
    public static final String SETTLE = "v1/settle/bill";
    public static final String FUNDLIST = "v1/settle/list";
    public static final String SETTLE_DETAIL = "v1/settle/detail";
    /**
     * USER
     */
    public static final String USER_LOGIN_WITH_CODE = "v1/user/login";
    public static final String USER_BASE_INFO = "v1/user/addBaseInfo";
    public static final String USER_CENTER = "v1/user/center";
    public static final String MDY_PWD = "v1/user/editPassoword";
    /**
     * These are already absolute and resolved at class initialisation, so they are used as they
     * stand and not passed to getApi.
     */
    public static final String FACE_OAUTH = NetworkConfig.getHostUrl("https://aip.baidubce.com/oauth/2.0/token?");
    public static final String FACE_VERIFY = NetworkConfig.getHostUrl("https://aip.baidubce.com/rest/2.0/face/v3/person/verify");
    //验证码
    public static final String SMS_SEND = "v1/sms/send";
    public static final String SMS_VERIFY = "v1/sms/verify";
    //协议
    public static final String PROTOCOL = "v1/indexPopup/info";
    public static final String HIDE_PROTOCOL = "v1/indexPopup/read";
    //启动页广告
    public static final String SPLASH_URL = "/api/v1/system/cms/theme/latestAppTheme";
    //意见反馈
    public static final String FEEDBACK = "v1/feedback/save";
    public static final String COMMON = "v1/common";
    public static final String IMAGE = "v1/image";
    //银行卡
    public static final String BANKCARD = "v1/bankcard/list";
    public static final String ADD_BANKCARD = "v1/bankcard/save";
    public static final String ALLOW_BANKCARD = "v1/bankcard/allow/banks";
    public static final String UNBIND_CARD = "v1/bankcard/unbind";
    /**
     * Same value as COMMON, so both name the same endpoint.
     */
    public static final String COMMON_TIME = "v1/common";
    public static final String BANKCARD_USE = "v1/bankcard/use";
    //版本信息
    public static final String VERSION = "v1/version";
    public static final String BANNER = "v1/banner";

    public static final String FINDCAR_ENROLL = "v1/findcar/enroll";

    public static final String PORTQUOTE = "v1/portquote";
    //找车
    public static final String FINDCAR = "v1/findcar";
    //物品字典
    public static final String DICT = "v1/dict";
    /**
     * H5
     */
    public static final String H5_DECLARE = getH5Url() + "/help/disclaimer.html?title=免责声明";
    public static final String H5_LAW = getH5Url() + "/help/legal.html?title=法律声明及隐私保护";
    public static final String H5_ABOUT = getH5Url() + "/help/about.html?title=关于我们";
    public static final String H5_PORTOCAL = getH5Url() + "/help/registAgreement.html?title=登录/注册协议";
    public static final String H5_SHARE_GOODS = getH5Url() + "/goods/share.html";
    public static final String H5_ISSUE = getH5Url()+ "/help/issue.html?title=常见问题";
    public static final String H5_SUPPORT_BANK = getH5Url() + "/help/issue_bank.html";
    /**
     * Matches the prefix that the relative paths above begin with.
     */
    private static final String API_PRE = "v1/";

    /**
     * Plain concatenation: getApi("v1/banner") returns the API base immediately followed by
     * v1/banner. The base ends in a slash, so paths must not start with one.
     */
    public static String getApi(String api) {
        return getAPIUrl() + api;
    }

    /**
     * Each call goes through getHostUrl again, so the result reflects what NetworkConfig returns
     * at call time.
     */
    public static final String getAPIUrl() {
        return NetworkConfig.getHostUrl("https://app.carrier.example/app/api/");
    }

    public static final String getSSOUrl() {
        return NetworkConfig.getHostUrl("https://sso.partner.example/api/");
    }

    public static final String getSSOH5Url() {
        return NetworkConfig.getHostUrl("https://www.portal.example");
    }

    public static final String getH5Url() {
        return NetworkConfig.getHostUrl("https://app.carrier.example/app/h5");
    }

    public static final String getFileUrl() {
        return NetworkConfig.getHostUrl("https://files.portal.example/app/appinfo/app.do/APP_JC_H5");
    }

    public static final String getNewsUrl() {
        return NetworkConfig.getHostUrl("https://news.carrier.example/");
    }

    /**
     * Surrounding spaces are removed only from absolute URLs. A value like " help/a.html" is
     * passed untrimmed to StringUtil.buildUrl with the H5 base. A null url throws
     * NullPointerException at trim().
     */
    public static final String appendHost(String url) {
        if (url.trim().startsWith("http://") || url.trim().startsWith("https://")) {
            return url.trim();
        }
        return StringUtil.buildUrl(getH5Url(), url);
    }
}
