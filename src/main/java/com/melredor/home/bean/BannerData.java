/*
 * carries the picture url of one banner shown on the home page.
 */
package com.melredor.home.bean;

/**
 * 首页轮播图
 */
public class BannerData {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
