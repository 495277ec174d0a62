/*
 * Carries one picture path or address as a Parcelable, so it can be passed between components in a
 * Parcel.
 */
package com.syririx.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预览图片信息
 */
public class PrePhotoInfo implements Parcelable {

    /**
     * 图片地址或存储路径
     */
    private String path;

    public PrePhotoInfo() {
    }

    /**
     * Reads the one string in the same order writeToParcel wrote it; any field added later must be
     * written and read in the same order in both places.
     */
    protected PrePhotoInfo(Parcel in) {
        this.path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PrePhotoInfo> CREATOR = new Creator<PrePhotoInfo>() {
        @Override
        public PrePhotoInfo createFromParcel(Parcel source) {
            return new PrePhotoInfo(source);
        }

        @Override
        public PrePhotoInfo[] newArray(int size) {
            return new PrePhotoInfo[size];
        }
    };
}
