/*
 * Carries a server business error code along with its message as an unchecked exception.
 */
package com.zalderix.common.network;

/**
 * 接口返回的业务错误: code 与 message 来自服务端
 */
public class ApiException extends RuntimeException {

    private int mErrorCode;

    public ApiException(int code, String msg) {
        super(msg);
        this.mErrorCode = code;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }
}
