// Stand-in for the heaven7 image-pick library: a picked media file (a copy of what the picker returned).
package com.heaven7.android.imagepick.pub;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaResourceItem implements IImageItem {

    private final String filePath;
    private final String mime;

    public MediaResourceItem(String filePath, String mime) {
        this.filePath = filePath;
        this.mime = mime;
    }

    protected MediaResourceItem(Parcel in) {
        this.filePath = in.readString();
        this.mime = in.readString();
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public boolean isVideo() {
        return mime != null && mime.startsWith("video/");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(mime);
    }

    public static final Parcelable.Creator<MediaResourceItem> CREATOR = new Parcelable.Creator<MediaResourceItem>() {
        @Override
        public MediaResourceItem createFromParcel(Parcel source) {
            return new MediaResourceItem(source);
        }

        @Override
        public MediaResourceItem[] newArray(int size) {
            return new MediaResourceItem[size];
        }
    };
}
