/*
 * Turns a request from the hybrid web layer into an RxJava Observable on the shared HTTP client.
 * The URL joins the request's platform base with its path, the JSON params become a map, and the
 * method string picks the verb and body form. Posts to the "sso" platform first fetch a server
 * timestamp and check its result code against that platform's codes. They then send the raw params
 * together with a sign code derived from the timestamp and the app's configured platform. Other
 * verbs pass the map as is (get, post-form) or serialize it to JSON with Gson.
 */
package com.zalderix.passport.core;

import com.zalderix.common.network.ApiException;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.network.PlatformWraper;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.StringUtil;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.hybrid.core.HybridJsInterface;
import com.zalderix.hybrid.protocol.H5Request;
import com.zalderix.passport.encryption.SignCodeUtil;
import com.zalderix.passport.entity.PassportTimestampEntity;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportRequestProtocal implements HybridJsInterface.RequestProtocal {

    private static final String TAG = PassportRequestProtocal.class.getName();

    /**
     * Builds the Observable without subscribing to it. A params parse failure comes back as an
     * error Observable, and a method string not listed below yields null instead of an Observable.
     */
    @Override
    public Observable onProcessRequest(final H5Request h5Request) {
        String url = StringUtil.buildUrl(NetworkConfig.getApiPlatform(h5Request.getPlatform()), h5Request.getPath());

        HashMap params;
        try {
            // Parsing happens before the switch, so malformed params fail every method, including
            // the branches that ignore the map.
            params = MapUtil.jo2HashMap(h5Request.getParams());
        } catch (JSONException e) {
            e.printStackTrace();
            return Observable.error(e);
        }

        switch (h5Request.getMethod()) {
            case "post-form":
                return HttpMethods.getInstance().mApi.post(url, params);

            case "post":
                // Only sso posts are signed; posts to other platforms fall through to the plain
                // JSON body below.
                if ("sso".equals(h5Request.getPlatform())) {
                    return HttpMethods.getInstance().mApi.post(PassportService.TIMESTAMP, MapUtil.empty())
                        .map(new Function<String, PassportTimestampEntity>() {
                            @Override
                            public PassportTimestampEntity apply(String s) throws Exception {
                                // The anonymous TypeToken keeps the generic type so Gson can build
                                // an HttpResult with a PassportTimestampEntity payload.
                                HttpResult<PassportTimestampEntity> result = HttpMethods.mGson.fromJson(s, new TypeToken<HttpResult<PassportTimestampEntity>>() {
                                }.getType());

                                PlatformWraper.PlatformCode platformCode = NetworkConfig.getPlatformCode("sso");
                                // Success is judged by the sso codes, so a non-success reply ends
                                // the chain with ApiException before any signed request is sent.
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

                                JSONObject p;
                                try {
                                    p = new JSONObject();
                                    // The body nests the request's original params JSON, re-parsed
                                    // from its string form rather than taken from the map, e.g.
                                    // {"params":{...},"signCode":"..."}.
                                    p.put("params", new JSONObject(h5Request.getParams().toString()));

                                    String signCode;
                                    // The secret is chosen by the app's configured platform, not
                                    // the request's. Any platform other than trade or purchase
                                    // throws, and the catch below turns that into an error
                                    // Observable.
                                    switch (HybridConfig.getPlatform()) {
                                        case "trade":
                                            // The server timestamp is wrapped in a Date, so the
                                            // sign code follows the server's clock rather than the
                                            // device's.
                                            signCode = SignCodeUtil.getSignCode(SignCodeUtil.PlatformSecret.PLATFORM_TRADE, new Date(entity.getTimestamp()));
                                            break;

                                        case "purchase":
                                            signCode = SignCodeUtil.getSignCode(SignCodeUtil.PlatformSecret.PLATFORM_PURCHASE, new Date(entity.getTimestamp()));
                                            break;

                                        default:
                                            throw new IllegalArgumentException("no signCode, you should add a type in PlatformSecret");
                                    }

                                    p.put("signCode", signCode);

                                    return HttpMethods.getInstance().mApi.postBody(url, p.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return Observable.<String>error(e);
                                }
                            }
                        });
                }

                // Non-sso posts send the parsed map serialized by Gson.
                return HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(params));

            case "put":
                // put, patch and delete send no body when the map is null or empty; otherwise the
                // map goes as JSON.
                if (params == null || params.isEmpty()) {
                    return HttpMethods.getInstance().mApi.put(url);
                }
                return HttpMethods.getInstance().mApi.put(url, HttpMethods.mGson.toJson(params));

            case "patch":
                if (params == null || params.isEmpty()) {
                    return HttpMethods.getInstance().mApi.patch(url);
                }
                return HttpMethods.getInstance().mApi.patch(url, HttpMethods.mGson.toJson(params));

            case "delete":
                if (params == null || params.isEmpty()) {
                    return HttpMethods.getInstance().mApi.delete(url);
                }
                return HttpMethods.getInstance().mApi.delete(url, HttpMethods.mGson.toJson(params));

            case "get":
                return HttpMethods.getInstance().mApi.get(url, params);

            default:
                return null;
        }
    }
}
