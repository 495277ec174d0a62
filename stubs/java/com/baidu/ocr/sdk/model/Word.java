// Stand-in for the Baidu OCR SDK (an outside service): one recognized text field; the stand-in never recognizes any.
package com.baidu.ocr.sdk.model;

public class Word {
    private String words;

    @Override
    public String toString() {
        return words;
    }
}
