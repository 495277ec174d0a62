package com.melredor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QRCodeUtils {

    private QRCodeUtils() {
    }

    /**
     * create the qr code bitmap.
     * @param content the content
     * @param width the width in pixels
     * @param height the height in pixels
     * @param errorCorrectionLevel the error correction level
     * @param margin the margin (quiet zone) in modules
     * @param colorBlack the color of the dark modules
     * @param colorWhite the color of the light modules
     * @param logoBitmap the logo drawn in the center, may be null.
     * @param logoPercent the size of the logo relative to the code, in (0, 1].
     * @param blackBitmap the image which gives the colors of the dark modules instead of colorBlack, may be null.
     * @return the bitmap or null if failed.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                           ErrorCorrectionLevel errorCorrectionLevel, int margin,
                                           int colorBlack, int colorWhite, Bitmap logoBitmap,
                                           float logoPercent, Bitmap blackBitmap) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (errorCorrectionLevel != null) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
        }
        hints.put(EncodeHintType.MARGIN, margin);
        final BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        if (blackBitmap != null) {
            blackBitmap = Bitmap.createScaledBitmap(blackBitmap, width, height, false);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = blackBitmap != null ? blackBitmap.getPixel(x, y) : colorBlack;
                } else {
                    pixels[y * width + x] = colorWhite;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logoBitmap != null) {
            addLogo(bitmap, logoBitmap, logoPercent);
        }
        return bitmap;
    }

    private static void addLogo(Bitmap src, Bitmap logo, float logoPercent) {
        if (logoPercent <= 0 || logoPercent > 1) {
            return;
        }
        final int logoWidth = (int) (src.getWidth() * logoPercent);
        final int logoHeight = (int) (src.getHeight() * logoPercent);
        if (logoWidth <= 0 || logoHeight <= 0) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, true);
        Canvas canvas = new Canvas(src);
        canvas.drawBitmap(scaled, (src.getWidth() - logoWidth) / 2f, (src.getHeight() - logoHeight) / 2f, null);
    }
}
