/*
 * Bridges a WebView page to native code: each @JavascriptInterface method takes a JSON string,
 * parses it with the shared Gson into a protocol object, and then raises an event, updates the
 * header, shows a toast, reads or writes a cache, navigates, or runs an HTTP request. Replies
 * reach the page only through handleHybridCallback, which wraps them as callback(data) and
 * evaluates that in the same WebView on the main thread. Listeners and hooks are fields filled by
 * the constructor and setters; each is null-checked, so a missing one just skips its step. WebView
 * calls bridge methods off the main thread, so UI work is moved there with observeOn.
 */
package com.zalderix.hybrid.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalderix.common.network.ApiException;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.network.PlatformWraper;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.FileUtil;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.PackageUtil;
import com.zalderix.common.utils.StringUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.hybrid.protocol.H5Event;
import com.zalderix.hybrid.protocol.H5Forward;
import com.zalderix.hybrid.protocol.H5Get;
import com.zalderix.hybrid.protocol.H5Header;
import com.zalderix.hybrid.protocol.H5Native;
import com.zalderix.hybrid.protocol.H5Request;
import com.zalderix.hybrid.protocol.H5Set;
import com.zalderix.hybrid.protocol.H5Toast;
import com.syririx.utils.ActivityUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * hybrid框架
 *
 */
public class HybridJsInterface {
    /**
     * Tag for the error log written when an h5request fails.
     */
    private static final String TAG = HybridJsInterface.class.getName();

    /**
     * Shows toasts, picks the cache, starts activities, and is finished for mode "clean" when it
     * is an Activity.
     */
    private Context mContext;
    /**
     * Receives every JavaScript callback built in handleHybridCallback.
     */
    private WebView mWebView;
    /**
     * Gets the raw request JSON and the parsed HttpResult of every response that reaches the map
     * step in h5request, success or not.
     */
    private IRequestInterface mHybridRequestInterface;
    /**
     * Used only for non-native forwards; when null, such a forward opens nothing.
     */
    private IHybridForwardInterface mHybridForwardInterface;
    private IHybridDataInterface mHybridDataInterface;
    private IHybridHeaderInterface mHeaderInterface;
    private IHybridEventInterface mEventInterface;

    /**
     * Only the header listener is fixed here; the rest are attached later through the setters and
     * may stay null.
     */
    public HybridJsInterface(Context context, WebView webView, IHybridHeaderInterface headerInterface) {
        mContext = context;
        mWebView = webView;
        mHeaderInterface = headerInterface;
    }

    public void setHybridRequestInterface(IRequestInterface hybridRequestInterface) {
        mHybridRequestInterface = hybridRequestInterface;
    }

    public void setHybridForwardInterface(IHybridForwardInterface hybridForwardInterface) {
        mHybridForwardInterface = hybridForwardInterface;
    }

    public void setEventInterface(IHybridEventInterface eventInterface) {
        this.mEventInterface = eventInterface;
    }

    public void setHybridDataInterface(IHybridDataInterface hybridDataInterface) {
        mHybridDataInterface = hybridDataInterface;
    }

    /**
     * Parsing runs on the calling bridge thread, since there is no subscribeOn; delivery happens
     * on the main thread. Bad JSON, or the text null (which Gson turns into null and the emitter
     * rejects), goes to the error consumer and is shown as an error toast.
     */
    @JavascriptInterface
    public void h5event(final String data) {
        Observable.create(new ObservableOnSubscribe<H5Event>() {
            @Override
            public void subscribe(ObservableEmitter<H5Event> emitter) throws Exception {
                H5Event h5Event = HttpMethods.mGson.fromJson(data, H5Event.class);
                emitter.onNext(h5Event);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<H5Event>() {
                    @Override
                    public void accept(H5Event h5Event) throws Exception {
                        if(mEventInterface != null){
                            mEventInterface.proceccEvent(h5Event);
                        }
                        // Posted even when a listener exists, so the listener and EventBus
                        // subscribers both see the same event.
                        EventBus.getDefault().post(h5Event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(mContext, throwable);
                    }
                });
    }

    /**
     * Without a header listener the data is not even parsed, so malformed input is silently
     * ignored here.
     */
    @JavascriptInterface
    public void h5header(String data) {
        if(mHeaderInterface == null){
            return;
        }

        Observable.create(new ObservableOnSubscribe<H5Header>() {
            @Override
            public void subscribe(ObservableEmitter<H5Header> emitter) throws Exception {
                H5Header header = HttpMethods.mGson.fromJson(data, H5Header.class);
                emitter.onNext(header);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<H5Header>() {
                    @Override
                    public void accept(H5Header h5Header) throws Exception {
                        mHeaderInterface.processHeader(h5Header);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(mContext, throwable);
                    }
                });
    }

    /**
     * The three known types all show the same short toast with the tips text; any other type shows
     * nothing. A missing type makes the switch throw, and that error ends in the error toast.
     */
    @JavascriptInterface
    public void h5toast(final String data) {
        Observable.create(new ObservableOnSubscribe<H5Toast>() {
            @Override
            public void subscribe(ObservableEmitter<H5Toast> emitter) throws Exception {
                H5Toast toast = HttpMethods.mGson.fromJson(data, H5Toast.class);
                emitter.onNext(toast);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<H5Toast>() {
                    @Override
                    public void accept(H5Toast h5Toast) throws Exception {
                        String tips = h5Toast.getTips();
                        String type = h5Toast.getType();

                        switch (type) {
                            case "error":
                                Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
                                break;
                            case "success":
                                Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
                                break;
                            case "normal":
                                Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(mContext, throwable);
                    }
                });
    }

    /**
     * Runs synchronously on the bridge thread. For {"key":"k","callback":"cb"} the page gets
     * cb({"code":"200","msg":"success","data":{"key":"k","value":...}}); an empty or missing key
     * gets cb({"code":"404","msg":"fail"}) and the cache is never opened. Codes are sent as
     * strings.
     */
    @JavascriptInterface
    public void h5get(String data) {
        H5Get h5Get = HttpMethods.mGson.fromJson(data, H5Get.class);
        String key = h5Get.getKey();
        if (!TextUtils.isEmpty(key)) {
            // The cache is chosen anew on each call, so the location follows the current storage
            // flag and external storage state.
            CacheUtil cacheUtil = getCachUtil(mContext);
            String value = cacheUtil.getAsString(key);

            try {
                // 返回正确结果
                JSONObject result = new JSONObject();
                result.put("code", "200");
                result.put("msg", "success");

                JSONObject data2 = new JSONObject();
                data2.put("key", StringUtil.valueOf(key));
                data2.put("value", StringUtil.valueOf(value));
                result.put("data", data2);

                handleHybridCallback(h5Get.getCallback(), result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // 返回数据为空
            try {
                JSONObject result = new JSONObject();
                result.put("code", "404");
                result.put("msg", "fail");
                handleHybridCallback(h5Get.getCallback(), result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike h5get there is no empty-key check. Parse or cache errors are not caught here and
     * leave the method; the "-1" reply is sent only if building the success JSON fails.
     */
    @JavascriptInterface
    public void h5set(String data) throws IOException {
        H5Set h5Set = HttpMethods.mGson.fromJson(data, H5Set.class);
        CacheUtil cacheUtil = getCachUtil(mContext);
        cacheUtil.put(h5Set.getKey(), h5Set.getValue());

        try {
            // 返回正确结果
            JSONObject result = new JSONObject();
            result.put("code", "200");
            result.put("msg", "success");
            handleHybridCallback(h5Set.getCallback(), result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // 返回失败结果
            try {
                JSONObject result = new JSONObject();
                result.put("code", "-1");
                result.put("msg", "fail");
                handleHybridCallback(h5Set.getCallback(), result.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Writable only when the state is exactly MEDIA_MOUNTED.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Readable also when mounted read-only, so it accepts every state that isWritable accepts and
     * one more.
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void h5forward(String data) {
        H5Forward h5Forward = HttpMethods.mGson.fromJson(data, H5Forward.class);

        if (h5Forward.isNative()) {
            Uri uri = Uri.parse(HybridConfig.getScheme() + "://" + h5Forward.getUri());

            if (mForwardProtocal == null ||
                    !mForwardProtocal.onDispacher(uri.getHost(), uri)) {
                Intent intent = new Intent();
                intent.setAction(HybridConfig.getActionPre() + "forward");
                intent.setData(uri);
                if (PackageUtil.hasIntent(mContext, intent)) {
                    mContext.startActivity(intent);
                }
            }

        } else {
            String param = h5Forward.getUri().trim();

            if (!param.startsWith("http://") &&
                    !param.trim().startsWith("https://")) {
                param = StringUtil.buildUrl(NetworkConfig.getH5Url(h5Forward.getPlatform()), param);
            }
            if (mHybridForwardInterface != null) {
                ActivityUtil.toSimpleActivity(mContext, mHybridForwardInterface.getFragmentName(),
                        mHybridForwardInterface.getFragmentBundle(param));
            }
        }

        // 导航设置(normal:普通模式，clean：打开页面时关闭当前页面)
        String mode = h5Forward.getMode();

        switch (mode) {
            case "normal":
                break;
            case "clean":
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                break;
        }
    }

    /**
     * Optional dispatcher that can take over native forwards before the intent fallback.
     */
    private ForwardProtocal mForwardProtocal;

    /**
     * 页面导航
     */
    public interface ForwardProtocal {
        /**
         * Return true to mark the URI as handled, which suppresses the intent.
         */
        boolean onDispacher(String host, Uri uri);
    }

    /**
     * Parsed synchronously on the bridge thread and dropped when no data listener is set.
     */
    @JavascriptInterface
    public void h5appdata(String data) {
        H5Native h5Native = HttpMethods.mGson.fromJson(data, H5Native.class);
        if (mHybridDataInterface != null) {
            mHybridDataInterface.process(h5Native);
        }
    }

    /**
     * Optional hook that can supply the response stream for a request instead of the built-in HTTP
     * call.
     */
    private RequestProtocal mRequestProtocal;

    /**
     * 请求反馈
     */
    @JavascriptInterface
    public void h5request(final String data) {
        // The page gets the untouched response body on success, or a small JSON with a code and
        // message on any failure, both through the request's callback.
        final H5Request h5Request = HttpMethods.mGson.fromJson(data, H5Request.class);

        Observable<String> observable = null;

        boolean process = false;
        if (mRequestProtocal != null) {
            observable = mRequestProtocal.onProcessRequest(h5Request);
            // A hook that returns null falls through to the built-in HTTP path, as if no hook were
            // set.
            process = (observable != null);
        }

        if (!process) {
            String api_root_url = NetworkConfig.getApiPlatform(h5Request.getPlatform());
            String url = h5Request.getPath();
            url = StringUtil.buildUrl(api_root_url, url);
            HashMap<String, Object> params = null;
            // If the params cannot be converted, the page is answered at once with respCode -1 and
            // the quoted exception message, and no request is sent.
            try {
              params = MapUtil.jo2HashMap(h5Request.getParams());
            } catch (JSONException e) {
              e.printStackTrace();
              handleHybridCallback(h5Request.getCallback(), "{\"respCode\":\"-1\",\"respDesc\":" + JSONObject.quote(e.getMessage()) + "}");
              return;
            }
            String method = h5Request.getMethod();

            // 请求方式(get、post、post-form、put、patch、delete)
            switch (method) {
                case "get":
                    observable = HttpMethods.getInstance().mApi.get(url, params);
                    break;

                case "post":
                    // For post, put, patch and delete, empty or missing params use the body-less
                    // overload, otherwise the map is sent as a JSON body; post-form passes the map
                    // itself.
                    if (params == null || params.isEmpty()) {
                        observable = HttpMethods.getInstance().mApi.postBody(url);
                    } else {
                        observable = HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(params));
                    }
                    break;

                case "post-form":
                    observable = HttpMethods.getInstance().mApi.post(url, params);
                    break;

                case "put":
                    if (params == null || params.isEmpty()) {
                        observable = HttpMethods.getInstance().mApi.put(url);
                    } else {
                        observable = HttpMethods.getInstance().mApi.put(url, HttpMethods.mGson.toJson(params));
                    }
                    break;

                case "patch":
                    if (params == null || params.isEmpty()) {
                        observable = HttpMethods.getInstance().mApi.patch(url);
                    } else {
                        observable = HttpMethods.getInstance().mApi.patch(url, HttpMethods.mGson.toJson(params));
                    }
                    break;

                case "delete":
                    if (params == null || params.isEmpty()) {
                        observable = HttpMethods.getInstance().mApi.delete(url);
                    } else {
                        observable = HttpMethods.getInstance().mApi.delete(url, HttpMethods.mGson.toJson(params));
                    }
                    break;

                default:
                    observable = Observable.error(new IllegalArgumentException("unknown method " + method));
                    break;
            }
        }

        // One-element arrays let the map step record which key names the response used, so the
        // error consumer, a separate inner class, can answer with the same names; a captured local
        // could not be reassigned.
        final String[] dataColumn = new String[1];
        final String[] codeColumn = new String[1];
        final String[] msgColumn = new String[1];

        // observeOn comes before map, so response parsing and the route listener run on the main
        // thread while the request itself runs on io.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {

                        // A body that is not a JSON object throws here and ends in the -1 reply.
                        JSONObject object = new JSONObject(response);
                        String[] dataKeys = {"data", "result"};
                        String[] codeKeys = {"code", "respCode"};
                        String[] msgKeys = {"msg", "message", "respDesc"};

                        String dataValue = null;
                        // The first present key wins, e.g. "data" before "result". If none is
                        // present the column keeps the last name tried, so a reply without a code
                        // key is later reported under respCode.
                        for (int i = 0; i < dataKeys.length; i++) {
                            dataColumn[0] = dataKeys[i];
                            if (object.has(dataColumn[0])) {
                                dataValue = object.getString(dataColumn[0]);
                                break;
                            }
                        }

                        // Stays -1 when no code key exists; getInt accepts numbers and numeric
                        // strings such as "200" and throws otherwise.
                        int code = -1;
                        for (int i = 0; i < codeKeys.length; i++) {
                            codeColumn[0] = codeKeys[i];
                            if (object.has(codeColumn[0])) {
                                code = object.getInt(codeColumn[0]);
                                break;
                            }
                        }

                        String msg = null;
                        for (int i = 0; i < msgKeys.length; i++) {
                            msgColumn[0] = msgKeys[i];
                            if (object.has(msgColumn[0])) {
                                msg = object.getString(msgColumn[0]);
                                break;
                            }
                        }

                        HttpResult result = new HttpResult(code, msg, dataValue);

                        PlatformWraper.PlatformCode platformCode = NetworkConfig.getPlatformCode(h5Request.getPlatform());
                        // Success is decided by the platform's codes from NetworkConfig, so the
                        // same numeric code can pass on one platform and fail on another.
                        result.initCode(platformCode.getSuccess(), platformCode.getNoToken(), platformCode.getErrorToken());

                        // 分发原始请求数据与解析结果
                        if (mHybridRequestInterface != null) {
                            // Called before the success check, so the listener also sees failed
                            // results.
                            mHybridRequestInterface.route(data, result);
                        }

                        if (!result.isSuccess()) {
                            // Turns a well-formed but unsuccessful reply into the error path with
                            // its own code and message.
                            throw new ApiException(result.getCode(), result.getMsg());
                        }

                        // The whole original body is returned, not just the extracted data value.
                        return response;
                    }
                }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                handleHybridCallback(h5Request.getCallback(), result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // If the failure came before map ran, e.g. a network error, no key was recorded
                // and the reply uses respCode and respDesc, e.g.
                // {"respCode":"-1","respDesc":"timeout"}.
                LogUtil.e(TAG, throwable.toString());

                JSONObject result = new JSONObject();
                if (codeColumn[0] == null) codeColumn[0] = new String("respCode");
                if (msgColumn[0] == null) msgColumn[0] = new String("respDesc");

                if (throwable instanceof ApiException) {
                    ApiException exception = (ApiException) throwable;
                    // ApiException carries the code and message taken from the response, so the
                    // page sees them under the response's own key names.
                    result.put(codeColumn[0], exception.getmErrorCode());
                    result.put(msgColumn[0], exception.getMessage());
                } else {
                    result.put(codeColumn[0], "-1");
                    result.put(msgColumn[0], (throwable != null ? throwable.getMessage() : "android platform error!"));
                }

                handleHybridCallback(h5Request.getCallback(), result.toString());
            }
        });
    }

    /**
     * Return a stream of response JSON strings to take over a request, or null to let the built-in
     * HTTP call run; emitted items are treated as strings by the map step.
     */
    public interface RequestProtocal {
        Observable onProcessRequest(H5Request request);
    }

    /**
     * An empty callback name sends nothing. Callback onGet with data {"code":"200"} runs
     * onGet({"code":"200"}); empty data gives onGet(). Data is inserted as raw script, so it must
     * already be a valid expression such as JSON text.
     */
    public void handleHybridCallback(String callback, String data) {
        if(TextUtils.isEmpty(callback)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                StringBuilder sb = new StringBuilder();
                sb.append(callback).append("(");
                if (!TextUtils.isEmpty(data)) {
                    sb.append(data);
                }
                sb.append(")");
                emitter.onNext(sb.toString());
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        //执行js回调方法
                        if (Build.VERSION.SDK_INT >= 19) {
                            // evaluateJavascript exists from API 19; older versions run the script
                            // through a javascript: URL.
                            mWebView.evaluateJavascript(s, null);
                        } else {
                            mWebView.loadUrl("javascript:" + s);
                        }
                    }
                });
    }

    /**
     * A "storage" entry equal to "disable" in the default cache forces the default cache.
     * Otherwise external storage must be both writable and readable, and the com_zalderix_hybrid
     * folder must exist or be created; if any check fails, the default cache is returned.
     */
    public static CacheUtil getCachUtil(Context context) {
        CacheUtil cacheUtil = null;

        CacheUtil testUtil = CacheUtil.get(context);
        String disableFlag = testUtil.getAsString("storage") ;
        // 检查是否禁用内存卡的缓存
        boolean exSavable = false;
        if (!"disable".equals(disableFlag)) {
            exSavable = FileUtil.isExternalStorageWritable();
            if (exSavable) {
                exSavable = FileUtil.isExternalStorageReadable();
            }
        }

        if (exSavable) {
            File approot = new File(context.getExternalFilesDir(null), "com_zalderix_hybrid");
            boolean success = approot.exists();
            if (!success) {
                success = approot.mkdirs();
            }
            if (success) {
                // The limits passed are 50 * 1000 * 1000L = 50,000,000 and Integer.MAX_VALUE.
                cacheUtil = CacheUtil.get(approot, 50 * 1000 * 1000L, Integer.MAX_VALUE);
            } else {
                cacheUtil = CacheUtil.get(context);
            }
        } else {
            cacheUtil = CacheUtil.get(context);
        }

        return cacheUtil;
    }

    /**
     * Replaces the native-forward hook; null restores the intent-only behaviour.
     */
    public void setForwardProtocal(ForwardProtocal protocal) {
        mForwardProtocal = protocal;
    }

    /**
     * Replaces the request hook; null sends every request through the built-in HTTP call.
     */
    public void setRequestProtocal(RequestProtocal protocal) {
        mRequestProtocal = protocal;
    }

}
