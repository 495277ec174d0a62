// Stand-in for the heaven7 android-component library: options of an image pick.
package com.heaven7.android.component.gallery;

public class PickOption {

    private final int maxCount;

    public PickOption(Builder builder) {
        this.maxCount = builder.maxCount;
    }

    /** the most images one pick may return */
    public int getMaxCount() {
        return maxCount;
    }

    public static class Builder {
        private int maxCount = 1;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}
