package com.melredor.business.bill.bean;

import com.heaven7.adapter.BaseSelector;

/**
 * One upload slot. Type 1 is an empty slot, type 2 holds an image: a local file (filePath) or one
 * already on the server (netUri, with its key netUriKey).
 */
public class UploadImageItem extends BaseSelector {

    private int type;
    private String text;
    private String filePath;
    private String netUri;
    private String netUriKey;
    private boolean netImage;
    private boolean empty;

    public UploadImageItem() {
    }

    /**
     * Used when the upload result is merged: a kept server key, an empty slot, or a local file
     * whose key comes with the upload.
     */
    public UploadImageItem(boolean netImage, boolean empty, String netUriKey) {
        this.netImage = netImage;
        this.empty = empty;
        this.netUriKey = netUriKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getNetUri() {
        return netUri;
    }

    public void setNetUri(String netUri) {
        this.netUri = netUri;
    }

    public String getNetUriKey() {
        return netUriKey;
    }

    public void setNetUriKey(String netUriKey) {
        this.netUriKey = netUriKey;
    }

    public boolean isNetImage() {
        return netImage;
    }

    public void setNetImage(boolean netImage) {
        this.netImage = netImage;
    }

    public boolean isEmpty() {
        return empty;
    }
}
