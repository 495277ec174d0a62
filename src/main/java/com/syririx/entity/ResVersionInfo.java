/*
 * Holds a version update response: a download URL, a flag for whether the update is forced, and a
 * description text, each set and read through plain accessors on top of what ResBase carries.
 */
package com.syririx.entity;

/**
 * 版本更新信息
 */
public class ResVersionInfo extends ResBase {

    private String downloadUrl;
    private boolean forceUpdate;
    private String description;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
