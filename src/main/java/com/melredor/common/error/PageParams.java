/*
 * Holds the values that describe one error page: a code, its text, an image resource, top and
 * bottom margins in pixels, and a reload action. Values are set through the chained Builder.
 * Fields a caller never sets keep the defaults of zero or null. After building, only the top
 * margin can still change, through addMarginTop.
 */
package com.melredor.common.error;

public class PageParams {
    private int code;
    private String text;
    private int imageRes;
    private int marginBottom;
    private Runnable reload;

    protected PageParams(Builder builder) {
        code = builder.code;
        text = builder.text;
        imageRes = builder.imageRes;
        marginBottom = builder.marginBottom;
        marginTop = builder.marginTop;
        reload = builder.reload;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Declared apart from the other fields, but the constructor sets it like them. Unlike them, it
     * can change after construction.
     */
    private int marginTop;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public Runnable getReload() {
        return reload;
    }

    /**
     * Adds to the margin rather than replacing it. TopPageManager uses this to correct the
     * position after layout: for example, 120 plus -20 gives 100.
     */
    public void addMarginTop(int valueToAdd){
        marginTop+=valueToAdd;
    }

    public static class Builder {
        private int code;
        private String text;
        private int imageRes;
        private int marginBottom;
        private int marginTop;
        private Runnable reload;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder setReload(Runnable reload) {
            this.reload = reload;
            return this;
        }

        public PageParams build() {
            return new PageParams(this);
        }
    }
}
