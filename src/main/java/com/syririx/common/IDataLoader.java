/*
 * Receives a load's outcome along with its request parameters; PageDataLoader calls onPreSuccess
 * before onSuccess, or onFail on error.
 */
package com.syririx.common;

import java.util.HashMap;

/**
 * 数据加载{@link IDataLoader}
 * 包含请求参数requestParams
 * 返回结果resData
 */
public interface IDataLoader<T> {

    void onPreSuccess(HashMap requestParams, T resData);

    void onSuccess(HashMap requestParams, T resData);

    void onFail(HashMap requestParams, Throwable t);

}
