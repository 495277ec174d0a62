/*
 * Turns a path or File into a Uri that other apps can open. On Android 7.0 and later it builds a
 * content uri through the app's file provider; before that it uses a plain file uri.
 */
package com.syririx.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.melredor.utils.OwnerFileProvider;

import java.io.File;

public final class FileProviderUtils {

    /**
     * 获取文件对应的 Uri，在 {@link Build.VERSION_CODES#N} 及以上版本会转成 FileProvider content uri
     */
    public static Uri getUriForFile(Context context, String path) {
        return getUriForFile(context, new File(path));
    }

    /**
     * 获取文件对应的 Uri，在 {@link Build.VERSION_CODES#N} 及以上版本会转成 FileProvider content uri
     */
    public static Uri getUriForFile(Context context, File file) {
        // A null File fails here, before any provider call.
        if (file == null) {
            throw new NullPointerException();
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = OwnerFileProvider.getUriForFile(context, getAuthority(context), file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    /**
     * The authority is the package name plus ".AppFileProvider". It must match the authority the
     * provider is registered under, or building the content uri fails.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".AppFileProvider";
    }
}
