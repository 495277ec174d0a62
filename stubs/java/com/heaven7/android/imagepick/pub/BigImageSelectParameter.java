// Stand-in for the heaven7 image-pick library: what the big-image browser shows first, and how many.
package com.heaven7.android.imagepick.pub;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * currentOrder is 1-based: the image shown first is item currentOrder - 1.
 */
public class BigImageSelectParameter implements Parcelable {

    private final int currentOrder;
    private final int totalCount;
    private final int selectCount;
    private final int maxSelectCount;
    private final int flags;
    private final boolean supportGestureImage;

    private BigImageSelectParameter(Builder b) {
        this.currentOrder = b.currentOrder;
        this.totalCount = b.totalCount;
        this.selectCount = b.selectCount;
        this.maxSelectCount = b.maxSelectCount;
        this.flags = b.flags;
        this.supportGestureImage = b.supportGestureImage;
    }

    protected BigImageSelectParameter(Parcel in) {
        this.currentOrder = in.readInt();
        this.totalCount = in.readInt();
        this.selectCount = in.readInt();
        this.maxSelectCount = in.readInt();
        this.flags = in.readInt();
        this.supportGestureImage = in.readByte() != 0;
    }

    public int getCurrentOrder() {
        return currentOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int f) {
        dest.writeInt(currentOrder);
        dest.writeInt(totalCount);
        dest.writeInt(selectCount);
        dest.writeInt(maxSelectCount);
        dest.writeInt(flags);
        dest.writeByte((byte) (supportGestureImage ? 1 : 0));
    }

    public static final Parcelable.Creator<BigImageSelectParameter> CREATOR = new Parcelable.Creator<BigImageSelectParameter>() {
        @Override
        public BigImageSelectParameter createFromParcel(Parcel source) {
            return new BigImageSelectParameter(source);
        }

        @Override
        public BigImageSelectParameter[] newArray(int size) {
            return new BigImageSelectParameter[size];
        }
    };

    public static class Builder {
        private int currentOrder = 1;
        private int totalCount;
        private int selectCount;
        private int maxSelectCount;
        private int flags;
        private boolean supportGestureImage;

        public Builder setCurrentOrder(int currentOrder) {
            this.currentOrder = currentOrder;
            return this;
        }

        public Builder setTotalCount(int totalCount) {
            this.totalCount = totalCount;
            return this;
        }

        public Builder setSelectCount(int selectCount) {
            this.selectCount = selectCount;
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setSupportGestureImage(boolean supportGestureImage) {
            this.supportGestureImage = supportGestureImage;
            return this;
        }

        public BigImageSelectParameter build() {
            return new BigImageSelectParameter(this);
        }
    }
}
