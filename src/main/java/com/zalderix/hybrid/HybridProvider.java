/*
 * Exposes CacheUtil entries to other processes as a ContentProvider on a single URI made of an
 * authority plus a path. insert stores the value from the ContentValues under a prefixed key.
 * query reads the key given as the first selection argument and returns it with its value as a
 * one-row, two-column cursor. Both go through buildKey, so the stored key is the key column name
 * followed by the caller's key; delete and update change nothing and return 0.
 */
package com.zalderix.hybrid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zalderix.common.utils.CacheUtil;

/**
 * HybridProvider 通过CacheUtil读写Hybrid相关的键值
 */
public class HybridProvider extends ContentProvider {

    public static final String AUTHORITY = "com.zalderix.provider";
    public static final String PATH = "hybrid";
    private static final int PATH_CODE = 100;

    public static final String CLOUMN_KEY = "provider_hybrid_key";
    public static final String CLOUMN_VALUE = "provider_hybrid_value";

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only a URI with this authority and exactly this path matches; any other URI makes query
        // and insert throw IllegalArgumentException.
        sUriMatcher.addURI(AUTHORITY, PATH, PATH_CODE);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        int code = sUriMatcher.match(uri);
        if (code != PATH_CODE) {
            throw new IllegalArgumentException("uri not found");
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{CLOUMN_KEY, CLOUMN_VALUE}, 1);
        CacheUtil cacheUtil = CacheUtil.get(getContext());
        // The key comes from selectionArgs[0] and selection is ignored, so a null or empty array
        // fails here.
        String key = selectionArgs[0];
        String value = cacheUtil.getAsString(buildKey(key));
        // The row carries the caller's unprefixed key beside the stored value.
        cursor.addRow(new String[]{key, value});
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        int code = sUriMatcher.match(uri);
        if (code != PATH_CODE) {
            throw new IllegalArgumentException("uri not found");
        }
        CacheUtil cacheUtil = CacheUtil.get(getContext());
        String key = values.getAsString(CLOUMN_KEY);
        String value = values.getAsString(CLOUMN_VALUE);
        cacheUtil.put(buildKey(key), value);
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    public static final String buildKey(String key) {
        // For example, key token becomes provider_hybrid_keytoken.
        return CLOUMN_KEY + key;
    }
}
