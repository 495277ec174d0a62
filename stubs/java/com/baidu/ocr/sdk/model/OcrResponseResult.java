// Stand-in for the Baidu OCR SDK (an outside service): the recognizer's JSON for a licence; the stand-in never recognizes any.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
