package com.zalderix.hybrid.core;

import com.zalderix.common.network.HttpResult;

public interface IRequestInterface {
    /**
     * 执行回调,分发不同的事件
     * @param data
     * @param result
     */
    void route(String data, HttpResult result);
}
