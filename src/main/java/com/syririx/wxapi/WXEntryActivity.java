/*
 * Handles requests WeChat sends when a user opens a shared message. A goods share opens ADActivity
 * on a web share page, and anything else closes the activity at once.
 */
package com.syririx.wxapi;

import android.net.Uri;
import android.text.TextUtils;

import com.melredor.utils.ReqParameterParser;
import com.heaven7.android.third.sdk.weixin.BaseWXEntryActivity;
import com.heaven7.android.util2.LauncherIntent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.syririx.common.CommonPath;
import com.syririx.main.ADActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onReq(BaseReq req) {
        boolean handled = false;
        if (req instanceof ShowMessageFromWX.Req) {
            WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) req).message;
            if (!TextUtils.isEmpty(wxMsg.messageExt)) {
                ReqParameterParser parser = new ReqParameterParser(wxMsg.messageExt);
                // messageExt is parsed as parameters; only a type of goods is routed, and any
                // other or missing type falls through to finish.
                if ("goods".equals(parser.getProp().getString("type"))) { // 来自商品的分享
                    try {
                        // The whole messageExt is appended as the query, so "type=goods&id=7"
                        // gives H5_SHARE_GOODS followed by ?type=goods&id=7.
                        Uri uri = Uri.parse(CommonPath.H5_SHARE_GOODS + "?" + wxMsg.messageExt);
                        new LauncherIntent.Builder()
                                .setClass(this, ADActivity.class)
                                .setData(uri)
                                .build().startActivity();
                        handled = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // handled stays false if the launch threw, so the activity closes in that case too.
        if (!handled) {
            finish();
        }
    }
}
