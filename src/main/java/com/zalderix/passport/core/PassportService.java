/*
 * Static calls to the sso platform's passport endpoints, whose URLs are built once from that
 * platform's base. checkUpdate posts for a list of dynamic package versions. For each entry it
 * compares the version and URL with the values cached under the entry's key, and calls
 * HybridService.update when they differ. logout first fetches the server timestamp, then posts the
 * token with a sign code derived from it, and returns the chain for the caller to subscribe to.
 * Both calls parse replies with the shared Gson and judge failure by the sso platform's result
 * codes.
 */
package com.zalderix.passport.core;

import android.content.Context;
import android.text.TextUtils;

import com.zalderix.common.network.ApiException;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.network.PlatformWraper;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.StringUtil;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.hybrid.core.HybridService;
import com.zalderix.passport.encryption.SignCodeUtil;
import com.zalderix.passport.entity.PassportTimestampEntity;
import com.zalderix.passport.entity.PassportVersionEntity;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PassportService {

    private static final String TAG = PassportService.class.getName();

    /**
     * Resolved once when the class initializes, so a later change to the sso base is not picked up
     * by these URL constants.
     */
    private static final String BASEURL = NetworkConfig.getApiPlatform("sso");

    public static final String VERSION = StringUtil.buildUrl(BASEURL, "v1/mobile/get/sdk/dynamic/version");
    /**
     * PassportRequestProtocal also uses TIMESTAMP to sign sso posts.
     */
    public static final String TIMESTAMP = StringUtil.buildUrl(BASEURL, "v1/mobile/get/server/timestamp");
    public static final String LOGOUT = StringUtil.buildUrl(BASEURL, "v1/mobile/user/logout/token");

    /**
     * Subscribes itself and discards the returned Disposable, so callers get nothing to cancel or
     * observe. The request runs on the io scheduler, and with no observeOn the consumers run on
     * whichever thread emits.
     */
    public static void checkUpdate(final Context context) {
        HttpMethods.getInstance().mApi.post(VERSION, MapUtil.empty())
            .subscribeOn(Schedulers.io()) // 请求切到Io的线程

            .map(new Function<String, List<PassportVersionEntity>>() {
                @Override
                public List<PassportVersionEntity> apply(String s) throws Exception {
                    HttpResult<List<PassportVersionEntity>> result = HttpMethods.mGson.fromJson(s,
                        new TypeToken<HttpResult<List<PassportVersionEntity>>>() {
                        }.getType());

                    PlatformWraper.PlatformCode platformCode = NetworkConfig.getPlatformCode("sso");
                    result.initCode(platformCode.getSuccess(), platformCode.getNoToken(), platformCode.getErrorToken());
                    // A failed code ends the stream with ApiException, which reaches only the
                    // error consumer, and that consumer just logs it.
                    if (!result.isSuccess()) {
                        throw new ApiException(result.getCode(), result.getMsg());
                    }

                    return result.getResult();
                }
            })
            .flatMap(new Function<List<PassportVersionEntity>, ObservableSource<PassportVersionEntity>>() {
                @Override
                public ObservableSource<PassportVersionEntity> apply(List<PassportVersionEntity> list) throws Exception {
                    // Emits each entry separately so each is compared and updated on its own; an
                    // empty list emits nothing.
                    return Observable.fromIterable(list);
                }
            })

            .subscribe(new Consumer<PassportVersionEntity>() {
                @Override
                public void accept(PassportVersionEntity entity) throws Exception {
                    LogUtil.e(TAG, entity.toString());

                    String key = entity.getKey();
                    String version = entity.getVersion();
                    // Entries without a key are skipped because the key names both cache entries.
                    if (key == null) {
                        return;
                    }

                    String url = entity.getUrl();
                    // The cache holds the version under key + "_version" and the URL under the key
                    // itself; e.g. key "home" reads "home_version" and "home".
                    String oldVersion = CacheUtil.get(context).getAsString(key + "_version");
                    // For example, cached 2 with url-a against server 2 with url-b updates, and 2
                    // with url-a against 2 with url-a does nothing. A changed version or a null
                    // version always updates.
                    if (version != null && version.equals(oldVersion)) {// 版本号相同时地址不同则下载
                        String oldUrl = CacheUtil.get(context).getAsString(key);

                        if (TextUtils.isEmpty(oldUrl) || !oldUrl.equals(url)) {
                            HybridService.update(context, key, version, url);
                        }
                    } else { // 不同则下载
                        HybridService.update(context, key, version, url);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    LogUtil.e(TAG, e.toString());
                }
            });
    }

    /**
     * Returns a cold Observable: nothing is sent until it is subscribed. Then both posts run on io
     * and results are delivered on the main thread. Failures from the timestamp code check, the
     * sign-code selection or JSON building all reach the subscriber as errors.
     */
    public static Observable<String> logout(final Context context, final String token) {
        return HttpMethods.getInstance().mApi.post(TIMESTAMP, MapUtil.empty())
            .map(new Function<String, PassportTimestampEntity>() {
                @Override
                public PassportTimestampEntity apply(String s) throws Exception {
                    HttpResult<PassportTimestampEntity> result = HttpMethods.mGson.fromJson(s, new TypeToken<HttpResult<PassportTimestampEntity>>() {
                    }.getType());

                    PlatformWraper.PlatformCode platformCode = NetworkConfig.getPlatformCode("sso");
                    result.initCode(platformCode.getSuccess(), platformCode.getNoToken(), platformCode.getErrorToken());
                    if (!result.isSuccess()) {
                        throw new ApiException(result.getCode(), result.getMsg());
                    }

                    return result.getResult();
                }
            })
            .flatMap(new Function<PassportTimestampEntity, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(final PassportTimestampEntity entity) throws Exception {
                    LogUtil.e(TAG, entity.toString());

                    try {
                        JSONObject p = new JSONObject();
                        JSONObject param = new JSONObject();
                        // The token goes inside a "params" object beside signCode, e.g.
                        // {"params":{"token":"t"},"signCode":"..."}, the same shape
                        // PassportRequestProtocal uses for signed sso posts.
                        param.put("token", token);
                        p.put("params", param);

                        String signCode;
                        // The secret depends on the app's configured platform. An unsupported one
                        // throws inside the try and becomes an error Observable rather than an
                        // exception thrown out of flatMap.
                        switch (HybridConfig.getPlatform()) {
                            case "trade":
                                signCode = SignCodeUtil.getSignCode(SignCodeUtil.PlatformSecret.PLATFORM_TRADE, new Date(entity.getTimestamp()));
                                break;

                            case "purchase":
                                signCode = SignCodeUtil.getSignCode(SignCodeUtil.PlatformSecret.PLATFORM_PURCHASE, new Date(entity.getTimestamp()));
                                break;

                            default:
                                throw new IllegalArgumentException("no signCode, you should add a type in PlatformSecret");
                        }

                        p.put("signCode", signCode);

                        return HttpMethods.getInstance().mApi.postBody(LOGOUT, p.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                }
            })
            .subscribeOn(Schedulers.io()) // 请求切到Io的线程
            .observeOn(AndroidSchedulers.mainThread())// 回调切到主线程
            ;
    }

}
