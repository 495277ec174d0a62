/*
 * Extends the ZXing capture fragment so that a scan result goes to the caller's analyze callback
 * without vibrating. It also exposes the action bar found in its inflated layout. Parent fields
 * are read and written by name through reflection.
 */
package com.melredor.common.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.heaven7.java.base.util.ReflectUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.decoding.InactivityTimer;
import com.wintone.R;
import com.syririx.view.Actionbar;

/**
 * 1, cancel the vibrate
 */
public class CaptureFragment2 extends CaptureFragment {

    /**
     * This is kept here as well as passed to super, because the overridden handleDecode below
     * calls it directly.
     */
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private Actionbar actionbar;

    @Override
    public void onResume() {
        super.onResume();
        // It is set after super.onResume, so it overrides any value that call assigns.
        ReflectUtils.setVirtualFieldValue("vibrate", false, this);
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // The parent's inactivity timer is fetched by field name and reset on every decode,
        // whether the decode succeeds or fails.
        InactivityTimer inactivityTimer = (InactivityTimer) ReflectUtils.getVirtualFieldValue(this, "inactivityTimer");
        inactivityTimer.onActivity();
        // A null result or empty text counts as failure. Neither branch does anything when no
        // callback is set.
        if (result == null || TextUtils.isEmpty(result.getText())) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(barcode, result.getText());
            }
        }
    }

    @Override
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        super.setAnalyzeCallback(analyzeCallback);
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This stays null until onCreateView runs, so getActionbar returns null before then.
        actionbar = (Actionbar) view.findViewById(R.id.action_bar);
        return view;
    }

    public Actionbar getActionbar() {
        return actionbar;
    }
}
