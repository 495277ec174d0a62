/*
 * Burns an optional text watermark into a copy of an image file, saves it in the app's external
 * pictures directory and returns the new file's absolute path. Builder collects the options, and
 * build copies them into a helper whose paint is prepared once. getWaterMarkImage decodes mPath
 * and records its size in mWidth and mHeight. It then draws the original onto a new bitmap and
 * lets drawText place the text through getTextX and getTextY, which read that recorded size.
 */
package com.melredor.business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.melredor.utils.BitmapUtils;

import java.io.File;

/**
 * create the watermark image helper.
 */
public class WaterMarkHelper {
    private static final String TAG = "com.melredor.business.utils.WaterMarkHelper";
    public static final int IMAGE_WIDTH = 11;
    public static final int IMAGE_HEIGHT = 22;
    public enum Gravity {
        LEFT("0"), CENTER("1"), RIGHT("2");

        Gravity(String value) {
            this.value = value;
        }

        String value;
    }

    public enum Location {
        TOP("0"), CENTER("1"), BOTTOM("2");

        Location(String value) {
            this.value = value;
        }

        String value;
    }

    //水印字体颜色
    private int mTextColor;

    //水印字体大小
    private float mTextSize;

    //水印透明度
    private int mAlpha;

    //水印画笔
    private TextPaint textPain;

    //水平方向位置
    private Gravity mGravity;

    //竖直方向位置
    private Location mLoation;

    //水印间距
    private int mLocationPadding;
    private int mGravityPadding;

    //水印说明
    private String mWatermarkText;

    //上下文
    private Context mContext;

    //文件路径
    private String mPath;

    //bitmap 宽度
    private int mWidth;

    //bitmap 高度
    private int mHeight;

    /**
     * Every builder value is copied here, so changing the builder after build does not affect this
     * helper.
     */
    private WaterMarkHelper(Builder builder) {
        this.mTextColor = builder.mTextColor;
        this.mTextSize = builder.mTextSize;
        this.mAlpha = builder.mAlpha;
        this.mGravity = builder.mGravity;
        this.mLoation = builder.mLoation;
        this.mWatermarkText = builder.mWatermarkText;
        this.mContext = builder.mContext;
        this.mPath = builder.mPath;
        this.mGravityPadding = builder.mGravityPadding;
        this.mLocationPadding = builder.mLocationPadding;
        initPaint();
    }

    private void initPaint() {
        if (this.textPain == null) {
            this.textPain = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        this.textPain.setTextSize(this.mTextSize);
        this.textPain.setColor(this.mTextColor);
        // setColor also sets the paint's alpha from the color's own alpha channel, so setAlpha
        // must follow it for mAlpha to take effect; the default 255 is fully opaque.
        this.textPain.setAlpha(this.mAlpha);
        this.textPain.setStrokeWidth(1);
        this.textPain.setFakeBoldText(true);
        this.textPain.setTypeface(Typeface.SANS_SERIF);
    }

    public String getWaterMarkImage() {
        // mPath must name a file BitmapFactory can decode; otherwise decodeFile returns null and
        // the getWidth call below throws.
        Bitmap bitmap = getBitmap();
        // These are kept as fields because getTextX and getTextY read them, so they must be set
        // before drawText runs.
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        // Decoded bitmaps are immutable by default, so drawing happens on a new mutable bitmap of
        // the same size.
        Bitmap result = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, this.mWidth, this.mHeight), null);
        // With null or empty text nothing is drawn, but the copy is still saved and its path
        // returned.
        if(!TextUtils.isEmpty(mWatermarkText)){
            drawText(canvas);
        }
        File file = getSaveFile();
        BitmapUtils.saveBitmap(result, file);
        return file.getAbsolutePath();
    }

    private void drawText(Canvas canvas) {
        // Wrap width is the canvas width minus mGravityPadding; X is computed from the text's
        // desired width, capped at this wrap width.
        StaticLayout textLayout = new StaticLayout(mWatermarkText, textPain, canvas.getWidth() - mGravityPadding, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // Example: a desired width of 350.2 rounds up to 351. With a 1000 px canvas and
        // mGravityPadding 20 the layout is 980 wide, so 351 is used. A 2000 px text is capped at
        // 980 and wraps onto more lines, which raises the height passed to getTextY.
        int textWidth = (int) Math.min(Math.ceil(Layout.getDesiredWidth(mWatermarkText, textPain)), textLayout.getWidth());
        // The layout draws from its own top-left corner, so moving the origin puts it at the
        // computed X and Y.
        canvas.translate(getTextX(textWidth), getTextY(textLayout.getHeight()));
        textLayout.draw(canvas);
    }

    /**
     * This is the left edge of the text, and CENTER ignores mGravityPadding. Example: mWidth 1001
     * and textWidth 301 give 500 - 150 = 350 for CENTER, using integer halves. With padding 20,
     * RIGHT gives 1001 - 301 - 20 = 680.
     */
    private float getTextX(int textWidth) {
        float x = 0;
        switch (mGravity) {
            case LEFT:
                x = mGravityPadding;
                break;
            case CENTER:
                x = mWidth / 2 - textWidth / 2;
                break;
            case RIGHT:
                x = mWidth - textWidth - mGravityPadding;
                break;
        }
        return x;
    }

    /**
     * This is the top edge of the text, using mLocationPadding. Example: mHeight 800, textHeight
     * 60 and padding 20 give 20 for TOP, 370 for CENTER and 720 for BOTTOM.
     */
    private float getTextY(int textHeight) {
        float y = 0;
        switch (mLoation) {
            case TOP:
                y = mLocationPadding;
                break;
            case CENTER:
                y = mHeight / 2 - textHeight / 2;
                break;
            case BOTTOM:
                y = mHeight - mLocationPadding - textHeight;
                break;
        }
        return y;
    }

    private File getSaveFile() {
        return new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), getGenerateFilename() + ".jpg");
    }

    /**
     * Subclasses may override this; the default is the current time in milliseconds.
     */
    protected String getGenerateFilename() {
        return System.currentTimeMillis() + "";
    }

    private Bitmap getBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        return BitmapFactory.decodeFile(mPath, options);
    }

    /**
     * Defaults are black, opaque text of size IMAGE_HEIGHT pixels at the bottom left with no
     * padding. Context, path and text start null, and build does not check them.
     */
    public static class Builder {

        private int mTextColor = Color.BLACK;

        private float mTextSize = IMAGE_HEIGHT;

        private int mAlpha = 255;

        private Gravity mGravity = Gravity.LEFT;

        private Location mLoation = Location.BOTTOM;

        private String mWatermarkText;

        private Context mContext;

        private String mPath;

        private int mGravityPadding;

        private int mLocationPadding;


        public WaterMarkHelper.Builder setLocationPadding(int mLocationPadding) {
            this.mLocationPadding = mLocationPadding;
            return this;
        }

        public WaterMarkHelper.Builder setGravityPadding(int mGravityPadding) {
            this.mGravityPadding = mGravityPadding;
            return this;
        }

        public WaterMarkHelper.Builder setTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            return this;
        }

        public WaterMarkHelper.Builder setContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public WaterMarkHelper.Builder setTextSize(float mTextSize) {
            this.mTextSize = mTextSize;
            return this;
        }

        public WaterMarkHelper.Builder setAlpha(int mAlpha) {
            this.mAlpha = mAlpha;
            return this;
        }

        public WaterMarkHelper.Builder setGravity(WaterMarkHelper.Gravity mGravity) {
            this.mGravity = mGravity;
            return this;
        }

        public WaterMarkHelper.Builder setLoation(WaterMarkHelper.Location mLoation) {
            this.mLoation = mLoation;
            return this;
        }

        public WaterMarkHelper.Builder setWatermarkText(String mWatermarkText) {
            this.mWatermarkText = mWatermarkText;
            return this;
        }

        public WaterMarkHelper.Builder setPath(String mPath) {
            this.mPath = mPath;
            return this;
        }

        public WaterMarkHelper build() {
            return new WaterMarkHelper(this);
        }
    }

}
