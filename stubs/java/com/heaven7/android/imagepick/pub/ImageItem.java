// Stand-in for the heaven7 image-pick library: a plain image item (file path and/or url).
package com.heaven7.android.imagepick.pub;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements IImageItem {

    private String url;
    private String filePath;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        this.url = in.readString();
        this.filePath = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(filePath);
    }

    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
