package com.melredor.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileProviderHelper {

	/**
	 * Use this method to get uri for file or fromFile(file)
	 *
	 * @param context Context
	 * @param filePath the absolute file path (exclude file://)
	 * @return the file uri
	 */
	public static Uri getUriForFile(Context context, String filePath) {
		return getUriForFile(context, new File(filePath));
	}

	/**
	 * Use this method to get uri for file or fromFile(file)
	 *
	 * @param context Context
	 * @param file the file
	 * @return the file uri
	 */
	public static Uri getUriForFile(Context context, File file) {
		if (file == null) {
			throw new NullPointerException();
		}

		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(context, getAuthority(context), file);
		} else {
			uri = Uri.fromFile(file);
		}
		return uri;
	}

	/**
	 * Must equal the authority of the provider declared in the manifest, or
	 * FileProvider.getUriForFile fails.
	 */
	private static String getAuthority(Context context) {
		return context.getPackageName() + ".fileprovider";
	}
}
