/*
 * Base list adapter that PageDataLoader drives. preSuccess and success receive each loaded page's
 * number, page size, total count and items, and fail receives the failed page number.
 */
package com.syririx.common;

import android.support.annotation.Nullable;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

/**
 * {@link PageDataLoader ()}
 * {@link kale.adapter.CommonRcvAdapter}
 */
public abstract class PageLoaderAdapter<T> extends CommonRcvAdapter<T> {

    public PageLoaderAdapter(@Nullable List<T> ds) {
        super(ds);
    }

    public abstract void preSuccess(int pageNo, int pageSize, int total, List<T> data);

    public abstract void success(int pageNo, int pageSize, int total, List<T> data);

    public abstract void fail(int pageNo, Throwable t);
}
