/*
 * Builds a gallery pick intent and an upload stream for one image file. The upload wraps the file
 * as a multipart part named file and posts it to the image endpoint through the shared API. An
 * HttpFunc then maps the raw JSON reply to the stored key, so callers receive either a key or an
 * empty string, never a parse error. Network work runs on the io scheduler and results arrive on
 * the main thread.
 */
package com.syririx.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.google.gson.reflect.TypeToken;
import com.syririx.common.CommonPath;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.passport.rx.HttpFunc;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片选择与上传
 */
public class PhotoUtils {

    /**
     * Request code passed to startActivityForResult; the caller's onActivityResult compares
     * against it to pick out the gallery result.
     */
    public static final int REQUEST_CODE_PICK_ONE = 2301;

    /**
     * 从相册选择一张图片, 结果在activity的onActivityResult中返回(REQUEST_CODE_PICK_ONE)
     *
     * @param selectedPhotos 已选图片
     */
    public static void pickOnePhoto(Activity activity, ArrayList<String> selectedPhotos) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_ONE);
    }

    /**
     * 上传图片, 在主线程返回图片的存储路径, 服务端未返回成功时为""
     */
    public static Observable<String> getUploadObservable(String path) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // The anonymous TypeToken subclass keeps the generic type HttpResult<String> at runtime,
        // so the reply can be parsed into that wrapper and its String data returned.
        final HttpFunc<String> func = new HttpFunc<>(new TypeToken<HttpResult<String>>() {
        }.getType());
        return HttpMethods.getInstance().mApi.upload(CommonPath.getApi(CommonPath.IMAGE), part)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String json) throws Exception {
                        // Any exception while parsing becomes "" and a null key also becomes "",
                        // so a bad reply still emits a value; failures of the upload request
                        // itself still reach onError.
                        String key;
                        try {
                            key = func.apply(json);
                        } catch (Exception e) {
                            return "";
                        }
                        return key == null ? "" : key;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
