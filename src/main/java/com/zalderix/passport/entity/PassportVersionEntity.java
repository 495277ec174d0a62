/*
 * Version record for one H5 resource package: its key, its version string and the url of its zip
 * download, with a toString that lists all three.
 */
package com.zalderix.passport.entity;

/**
 * H5资源包版本: key为资源包名, url为zip下载地址
 */
public class PassportVersionEntity {

    private String key;
    private String version;
    private String url;

    public String getKey() {
        return key;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "PassportVersionEntity{key='" + key + "', version='" + version + "', url='" + url + "'}";
    }
}
