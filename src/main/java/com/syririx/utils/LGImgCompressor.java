/*
 * Shrinks an image file: it decodes with a power-of-two sample size, scales down to fit the
 * bounds, then lowers JPEG quality in steps of 10 until the bytes fit or quality reaches 10, and
 * writes the result to a new cache file. startComPressRx runs this on the io scheduler and emits
 * the output path once.
 */
package com.syririx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 图片压缩: 先按尺寸采样, 再降低质量直到不超过指定大小
 */
public class LGImgCompressor {

    /**
     * A single instance serves the whole process; the context passed on the first call is the one
     * kept.
     */
    private static LGImgCompressor instance;

    private final Context context;

    private LGImgCompressor(Context context) {
        // Storing the application context keeps the singleton from holding on to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        return instance;
    }

    /**
     * @param maxSize 压缩后的最大大小, 单位KB
     * @return 发出压缩后的图片路径
     */
    public Observable<String> startComPressRx(final String imagePath, final int maxWidth,
                                              final int maxHeight, final int maxSize) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // An exception from compress reaches the subscriber's onError, because
                // Observable.create forwards it.
                emitter.onNext(compress(imagePath, maxWidth, maxHeight, maxSize));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    private String compress(String imagePath, int maxWidth, int maxHeight, int maxSize) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        // Doubles the sample size while half the current size still reaches either limit:
        // 4000x3000 with limits 1080x1920 stops at 2, as 4000/4 = 1000 < 1080 and 3000/4 = 750 <
        // 1920.
        while (options.outWidth / (sampleSize * 2) >= maxWidth
                || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new FileNotFoundException("图片读取失败: " + imagePath);
        }
        // The image is never enlarged: for a sampled 2000x1500 the factor is min(1, 1080/2000,
        // 1920/1500) = 0.54, giving 1080x810.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
                (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer KB division lets sizes just under maxSize + 1 KB pass, and the floor of 10 ends
        // the loop even when the limit can't be met.
        while (baos.size() / 1024 > maxSize && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();

        // createTempFile picks a fresh name on each call, so earlier outputs are not overwritten,
        // and none are deleted here.
        File outFile = File.createTempFile("compress_", ".jpg", context.getCacheDir());
        FileOutputStream fos = new FileOutputStream(outFile);
        try {
            baos.writeTo(fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return outFile.getAbsolutePath();
    }
}
