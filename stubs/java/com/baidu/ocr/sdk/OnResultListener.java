// Stand-in for the Baidu OCR SDK (an outside service): the answer to a recognize or token call.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
