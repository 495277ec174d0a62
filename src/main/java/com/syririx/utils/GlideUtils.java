/*
 * Loads images into ImageViews with Glide. Most variants first pass the url through appendHost,
 * which turns a bare server path into the API image address, then through buildUrl, which adds the
 * token and client headers. The variants differ in placeholder, error image, disk caching,
 * listener and circle or rounded-corner transform. An empty url usually skips Glide and shows a
 * local resource instead, but the circle and corner loaders still call Glide.
 */
package com.syririx.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalderix.common.network.NetworkConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.syririx.common.CommonPath;

public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        loadImageView(context, url, imageView, true);
    }

    public static void loadImageView(ImageView imageView, String url) {
        loadImageView(imageView.getContext(), url, imageView);
    }

    public static void loadImageView(Context context, String url, ImageView imageView, boolean isCommon) {
        // An empty url does nothing, so the view keeps its previous image. With isCommon false the
        // url is loaded as given, with no host prefix or headers.
        if (!TextUtils.isEmpty(url)) {
            if (isCommon) {
                Glide.with(context).load(buildUrl(appendHost(url))).into(imageView);
            } else {
                Glide.with(context).load(url).into(imageView);
            }
        }
    }

    public static void loadImageView(Context context, String url, ImageView imageView, int placeId, int emptyId) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(emptyId);
        } else {
            Glide.with(context).load(buildUrl(appendHost(url))).placeholder(placeId).error(emptyId).into(imageView);
        }
    }

    public static void loadImageViewWithAllCache(Context context, String url, ImageView imageView, int placeId, int emptyId, int emptyLocalId) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(emptyLocalId);
        } else {
            Glide.with(context).load(buildUrl(appendHost(url))).placeholder(placeId).error(emptyId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * errorId is the placeholder shown while loading, and emptyId is used both for a failed load
     * and for an empty url. DiskCacheStrategy.ALL keeps both the source and the transformed image
     * on disk.
     */
    public static void loadImageViewWithAllCacheListener(Context context, String url, ImageView imageView, int errorId, int emptyId, RequestListener listener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(emptyId);
        } else {
            Glide.with(context).load(buildUrl(appendHost(url))).placeholder(errorId).error(emptyId).diskCacheStrategy(DiskCacheStrategy.ALL).listener(listener).into(imageView);
        }
    }

    public static void loadCircleImageViewLoading(Context context, String url, ImageView imageView, int placeId, int emptyId) {
        // With an empty url, buildUrl returns null, so Glide gets a null model instead of a
        // network request. The placeholder and error ids still apply.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(buildUrl(url)).placeholder(placeId).dontAnimate().error(emptyId).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(imageView);
        } else {
            Glide.with(context).load(buildUrl(appendHost(url))).placeholder(placeId).dontAnimate().error(emptyId).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(imageView);
        }
    }

    public static void loadCornerImageViewLoading(Context context, String url, ImageView imageView, int placeId, int emptyId) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(buildUrl(url)).placeholder(placeId).dontAnimate().error(emptyId).transform(new BitmapTransformation[]{new GlideRoundTransform(context)}).into(imageView);
        } else {
            Glide.with(context).load(buildUrl(appendHost(url))).placeholder(placeId).dontAnimate().error(emptyId).transform(new BitmapTransformation[]{new GlideRoundTransform(context)}).into(imageView);
        }
    }

    /**
     * Returns null for an empty url. The token is read when this method runs, and String.valueOf
     * turns a null token into the text "null" in the header.
     */
    public static GlideUrl buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String token = NetworkConfig.getToken();
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("app_token", String.valueOf(token))
                .addHeader("X-Oauth-Username", "android")
                .build());
    }

    public static String appendHost(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String urlPath;
        // A path starting with "http", https included, is used as is. Any other path becomes a
        // path query on the API's v1/image endpoint without encoding, so "a/b.jpg" gives the API
        // base plus "v1/image?path=a/b.jpg".
        if (!path.startsWith("http")) {
            urlPath = CommonPath.getAPIUrl() + "v1/image?path=" + path;
        } else {
            urlPath = path;
        }
        return urlPath;
    }
}
