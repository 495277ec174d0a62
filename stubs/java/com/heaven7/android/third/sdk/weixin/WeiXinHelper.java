// Stand-in for the heaven7 third-sdk library: shares to WeChat through the WeChat open SDK.
package com.heaven7.android.third.sdk.weixin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the app with WeChat (app id from the manifest meta-data {@value #META_APP_ID}) and
 * sends shares to a chat or to Moments. WeChat's answer comes back to the app's
 * {@code wxapi.WXEntryActivity} (a {@link BaseWXEntryActivity}), which hands it to
 * {@link #onResp}; the share's callback is then told.
 */
public final class WeiXinHelper {

    public static final String META_APP_ID = "WEIXIN_APP_ID";
    private static final int THUMB_SIZE = 150;

    private static WeiXinHelper sInstance;

    private final IWXAPI mApi;
    private final Map<String, IWXShareCallback> mCallbacks = new HashMap<>();
    private int mNextTransaction;

    private WeiXinHelper(Context context) {
        String appId = readAppId(context);
        mApi = WXAPIFactory.createWXAPI(context, appId, true);
        mApi.registerApp(appId);
    }

    public static synchronized WeiXinHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new WeiXinHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private static String readAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null ? meta.getString(META_APP_ID) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public IWXAPI getApi() {
        return mApi;
    }

    /** shares a web page with a thumbnail made from icon, to Moments when circle is true */
    public void shareWebUrlWithIcon(Bitmap icon, String url, String title, String desc, boolean circle,
                                    IWXShareCallback callback) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = desc;
        if (icon != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(msg, circle, callback);
    }

    /** shares the image file, to Moments when circle is true */
    public void shareImageByPath(String path, String title, String desc, boolean circle,
                                 IWXShareCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            callback.onShareFailed("can't read image " + path);
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.title = title;
        msg.description = desc;
        int thumbHeight = Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, thumbHeight, true));
        send(msg, circle, callback);
    }

    private void send(WXMediaMessage msg, boolean circle, IWXShareCallback callback) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis() + "_" + (mNextTransaction++);
        req.message = msg;
        req.scene = circle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (callback != null) {
            mCallbacks.put(req.transaction, callback);
        }
        if (!mApi.sendReq(req)) {
            mCallbacks.remove(req.transaction);
            if (callback != null) {
                callback.onShareFailed("WeChat did not take the share");
            }
        }
    }

    /** WeChat's answer to a share: tells the share's callback */
    public void onResp(BaseResp resp) {
        IWXShareCallback callback = resp.transaction != null ? mCallbacks.remove(resp.transaction) : null;
        if (callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onShareSuccess();
        } else {
            callback.onShareFailed(resp.errStr);
        }
    }
}
