/*
 * Wraps four recognitions of the OCR SDK behind one callback type. Each static method builds
 * request parameters around an image file path, starts recognition on the SDK instance for the
 * context, and reports through ServiceListener. On success it passes the SDK's JSON text, or for
 * bank cards three lines built from the result. Any OCRError passes an empty string, so "" is the
 * only failure signal and the error details are dropped.
 */
package com.syririx.mine;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * 百度文字识别: each call hands the recognizer's JSON (or, for bank cards, text lines) to the
 * listener; a failed recognition hands over "".
 */
public class RecognizeService {

    /**
     * Called once per recognition with the result text or "".
     */
    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * 通用文字识别(高精度版): JSON with a "words_result" array.
     */
    public static void recAccurateBasic(Context ctx, String filePath, final ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        // Asks the recognizer to detect the image orientation as well, so a rotated photo can
        // still be read.
        param.setDetectDirection(true);
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // The error is discarded; the listener only sees "".
                listener.onResult("");
            }
        });
    }

    /**
     * 驾驶证识别: JSON with a "words_result" object keyed by field name.
     */
    public static void recDrivingLicense(Context ctx, String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult("");
            }
        });
    }

    /**
     * 行驶证识别
     *
     * @param side "front" or "back"
     */
    public static void recVehicleLicense(Context ctx, String filePath, String side, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        // The side is passed as given under vehicle_license_side, without checking it.
        param.putParam("vehicle_license_side", side);
        OCR.getInstance(ctx).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult("");
            }
        });
    }

    /**
     * 银行卡识别: three lines, "卡号：…", "类型：…" and "发卡行：…".
     */
    public static void recBankCard(Context ctx, String filePath, final ServiceListener listener) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                // E.g. a number, a type and a bank name become three lines joined by \n; a null
                // value shows up as the text null.
                listener.onResult("卡号：" + result.getBankCardNumber() + "\n"
                        + "类型：" + result.getBankCardType() + "\n"
                        + "发卡行：" + result.getBankName());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult("");
            }
        });
    }
}
