// Stand-in for the Baidu OCR SDK (an outside service): the token call answers a local token; recognizers report that nothing was recognized, so the user types the fields.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;
import java.util.UUID;

/**
 * Answers arrive on the main thread after the call returns.
 */
public class OCR {
    private static OCR instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * Answers a token made on this device; the same one until the process ends.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        // ak and sk are ignored and nothing is sent over the network, whereas the real SDK uses
        // them to fetch the token from Baidu's service.
        if (accessToken == null) {
            accessToken = UUID.randomUUID().toString();
        }
        final AccessToken token = new AccessToken(accessToken);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token);
            }
        });
    }

    public void recognizeIDCard(IDCardParams param, OnResultListener<IDCardResult> listener) {
        notRecognized(param.getImageFile(), listener);
    }

    public void recognizeAccurateBasic(GeneralBasicParams param, OnResultListener<GeneralResult> listener) {
        notRecognized(param.getImageFile(), listener);
    }

    public void recognizeDrivingLicense(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        notRecognized(param.getImageFile(), listener);
    }

    public void recognizeVehicleLicense(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        notRecognized(param.getImageFile(), listener);
    }

    public void recognizeBankCard(BankCardParams param, OnResultListener<BankCardResult> listener) {
        notRecognized(param.getImageFile(), listener);
    }

    /**
     * Only the image file is looked at, and options such as the card side are ignored, whereas the
     * real SDK uploads the image with them for recognition.
     */
    private void notRecognized(File imageFile, final OnResultListener<?> listener) {
        final OCRError error = imageFile == null || !imageFile.isFile()
                ? new OCRError("image file not found")
                : new OCRError("no text recognized");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
