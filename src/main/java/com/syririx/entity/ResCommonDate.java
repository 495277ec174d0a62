/*
 * Adds a current-time string and a showSkin flag to ResBase's fields, with plain accessors and no
 * parsing of the time text.
 */
package com.syririx.entity;

/**
 * 返回基础时间字典
 */
public class ResCommonDate extends ResBase {

    private String currentTime;
    private boolean showSkin;

    public boolean isShowSkin() {
        return showSkin;
    }

    public void setShowSkin(boolean showSkin) {
        this.showSkin = showSkin;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
