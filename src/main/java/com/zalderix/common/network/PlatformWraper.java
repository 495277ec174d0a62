package com.zalderix.common.network;

/**
 * 一个平台的接口地址、H5地址与返回码
 */
public class PlatformWraper {

    public static final int CODE_NO_TOKEN = 10001;
    public static final int CODE_ERROR_TOKEN = 10002;

    private String mApiUrl;
    private String mH5Url;
    private PlatformCode mPlatformCode;

    public PlatformWraper(String apiUrl, String h5Url, PlatformCode platformCode) {
        this.mApiUrl = apiUrl;
        this.mH5Url = h5Url;
        this.mPlatformCode = platformCode;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public String getH5Url() {
        return mH5Url;
    }

    public PlatformCode getPlatformCode() {
        return mPlatformCode;
    }

    public static class PlatformCode {
        private int success;
        private int noToken;
        private int errorToken;

        public PlatformCode(int success, int noToken, int errorToken) {
            this.success = success;
            this.noToken = noToken;
            this.errorToken = errorToken;
        }

        public int getSuccess() {
            return success;
        }

        public int getNoToken() {
            return noToken;
        }

        public int getErrorToken() {
            return errorToken;
        }
    }
}
