/*
 * Holds the image of the launch page theme on top of ResBase.
 */
package com.syririx.entity;

/**
 * 启动页主题
 */
public class ResAppTheme extends ResBase {

    private String themeImage;

    public String getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }
}
