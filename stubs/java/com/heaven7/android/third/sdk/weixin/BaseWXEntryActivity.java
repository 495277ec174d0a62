// Stand-in for the heaven7 third-sdk library: the base of the app's wxapi.WXEntryActivity (WeChat's callbacks).
package com.heaven7.android.third.sdk.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Hands the intent WeChat started it with to the SDK: answers (share results) go to
 * {@link WeiXinHelper#onResp} and the page closes; requests from WeChat go to {@link #onReq},
 * which closes the page unless a subclass does more.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!WeiXinHelper.get(this).getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WeiXinHelper.get(this).onResp(resp);
        finish();
    }
}
