package com.zalderix.common.network;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的统一结构: {"code":10000,"message":"...","data":...}
 */
public class HttpResult<T> {

    public static final int CODE_SUCCESS = 10000;

    private int code;
    @SerializedName("message")
    private String msg;
    @SerializedName("data")
    private T result;

    private transient int mSuccessCode = CODE_SUCCESS;

    public HttpResult() {
    }

    public HttpResult(int code, String msg, T result) {
        this.code = code;
        this.msg = msg;
        this.result = result;
    }

    /**
     * 按平台设置返回码; token错误同其他错误一样不算成功, 由code与message交给调用方
     */
    public void initCode(int success, int noToken, int errorToken) {
        mSuccessCode = success;
    }

    public boolean isSuccess() {
        return code == mSuccessCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
