// Stand-in for the Baidu OCR SDK (an outside service): a failed recognize call.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static final int ERROR_NOT_RECOGNIZED = 1;
    public static final int ERROR_IMAGE_NOT_FOUND = 2;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
