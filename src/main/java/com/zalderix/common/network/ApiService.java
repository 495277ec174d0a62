/*
 * Declares Retrofit endpoints whose full or relative address is passed with each call. They cover
 * each HTTP verb with and without a JSON body, form and query maps, multipart upload and streamed
 * download. Replies come back as raw strings, and parsing is left to callers such as HttpFunc.
 */
package com.zalderix.common.network;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 通用接口: 地址由调用方给出(相对路径基于接口根地址), 结果为原始字符串
 */
public interface ApiService {

    /**
     * Sent as the Content-Type header on every variant that takes a JSON string body.
     */
    String HEADER_JSON = "Content-Type: application/json;charset=UTF-8";

    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, Object> params);

    @Headers(HEADER_JSON)
    @POST
    Observable<String> postBody(@Url String url, @Body String json);

    @POST
    Observable<String> postBody(@Url String url);

    @PUT
    Observable<String> put(@Url String url);

    @Headers(HEADER_JSON)
    @PUT
    Observable<String> put(@Url String url, @Body String json);

    @PATCH
    Observable<String> patch(@Url String url);

    @Headers(HEADER_JSON)
    @PATCH
    Observable<String> patch(@Url String url, @Body String json);

    @DELETE
    Observable<String> delete(@Url String url);

    @Headers(HEADER_JSON)
    @HTTP(method = "DELETE", hasBody = true)
    Observable<String> delete(@Url String url, @Body String json);

    /**
     * 上传一个文件, 返回的data为文件的key
     */
    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part MultipartBody.Part file);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
