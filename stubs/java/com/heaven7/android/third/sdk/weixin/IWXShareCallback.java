// Stand-in for the heaven7 third-sdk library: the result of a WeChat share.
package com.heaven7.android.third.sdk.weixin;

public interface IWXShareCallback {

    void onShareSuccess();

    void onShareFailed(String msg);
}
