/*
 * Callbacks for a paged load's start, completion, next page and error; implementations of complete
 * must call super.
 */
package com.syririx.common;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

/**
 * 包含分页请求
 */
public interface IDataLoaderCallback<T> {

    void start(@Nullable T t);

    @CallSuper
    void complete(@Nullable T t);

    void more(@Nullable T t);

    void error(Throwable t);
}
