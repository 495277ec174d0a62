/*
 * Holds one line of a text recognition result.
 */
package com.syririx.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 文字识别结果的一行
 */
public class ResScanWord {

    /**
     * Gson maps the JSON key "words" onto this field, which is named word.
     */
    @SerializedName("words")
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
