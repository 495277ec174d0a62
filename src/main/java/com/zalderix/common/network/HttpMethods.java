package com.zalderix.common.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syririx.common.CommonPath;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit单例: 根地址为 {@link CommonPath#getAPIUrl()}, 每个请求带上登录token
 */
public class HttpMethods {

    private static final String HEADER_TOKEN = "app_token";
    private static final String HEADER_USERNAME = "X-Oauth-Username";

    private static final int DEFAULT_TIMEOUT = 30;

    public static Gson mGson = new Gson();

    private static volatile HttpMethods sInstance;

    public ApiService mApi;

    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder()
                                .header(HEADER_USERNAME, "android");
                        String token = NetworkConfig.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            builder.header(HEADER_TOKEN, token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(CommonPath.getAPIUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApi = retrofit.create(ApiService.class);
    }

    public static HttpMethods getInstance() {
        if (sInstance == null) {
            synchronized (HttpMethods.class) {
                if (sInstance == null) {
                    sInstance = new HttpMethods();
                }
            }
        }
        return sInstance;
    }
}
