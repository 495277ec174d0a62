/*
 * Reads a QR code with the camera, or decodes one from a gallery image, and routes the text.
 * Camera permission is requested first. Denial closes the activity; a grant runs setup, which
 * installs the capture fragment and then wires the action bar's right menu to pick an image once
 * storage permission is given. Both sources end in onDispatch. It hands share links to UriResolver
 * and opens other valid URLs in a browser. Empty text or any failure shows a toast and finishes.
 */
package com.melredor.common.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melredor.BaseActivity;
import com.melredor.FailableTask;
import com.melredor.common.uri.UriResolver;
import com.melredor.impl.PickOption2;
import com.melredor.utils.QRCodeDecoder;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.gallery.PickOption;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.MainWorker;
import com.heaven7.core.util.PackageUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.view.Actionbar;

import java.net.URL;
import java.util.List;

public class QRActivity extends BaseActivity implements ImagePickComponent.Callback {

    private static final String TAG = "QRActivity";
    Actionbar mActionBar;
    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        requestPermission(Manifest.permission.CAMERA, new FailableTask() {
            @Override
            public void onFailed(String permissions) {
                finish();
            }
            @Override
            public void run() {
                setup();
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.ac_qr_code;
    }

    private void setup() {
        final CaptureFragment2 captureFragment = new CaptureFragment2();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.frag_qr_style_camera);
        // Empty text on success is treated like a failed analysis, so both paths reach onError.
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                if (TextUtils.isEmpty(result)) {
                    onError();
                } else {
                    onDispatch(result);
                }
            }

            @Override
            public void onAnalyzeFailed() {
                onError();
            }
        });

        // replace swaps out any fragment already in vg_content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.vg_content, captureFragment)
                .commit();

        // commit runs asynchronously, so the fragment's view and its action bar are read after a
        // 10 ms delay on the main thread instead of right away.
        MainWorker.postDelay(10, new Runnable() {
            @Override
            public void run() {
                mActionBar = captureFragment.getActionbar();
                mActionBar.getMenuRightView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSDPermission(new Runnable() {
                            @Override
                            public void run() {
                                // Limits the pick to one image; PickOption2 also receives the
                                // confirm string.
                                PickOption option = new PickOption2(
                                        new PickOption.Builder()
                                                .setMaxCount(1),
                                        getResources().getString(R.string.confirm));
                        getImagePickComponent().startPickFromGallery(QRActivity.this, option,
                                QRActivity.this);
                            }
                        });
                    }
                });
            }
        });
    }

    private void onDispatch(String result) {
        // Share-goods links, those starting with CommonPath.H5_SHARE_GOODS, are parsed into a Uri
        // and handed to UriResolver. Any thrown exception becomes the error toast.
        if (result.startsWith(CommonPath.H5_SHARE_GOODS)) {
            try {
                Uri uri = Uri.parse(result);
                UriResolver.parseData(uri);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                onError();
            }
        } else {
            try {
                // Building a URL only checks validity. Plain text such as "hello", which has no
                // scheme, throws MalformedURLException and goes to onError instead of the browser.
                new URL(result);
                PackageUtil.openWebURL(QRActivity.this, result);
                finish();
            } catch (Exception e) {
                onError();
            }
        }
    }

    private void onError() {
        // Every failure path shows the same message and closes the activity.
        Toast.makeText(getApplicationContext(), getString(R.string.notice_qr_code_empty), Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passes every activity result to the image pick component. That component got this
        // activity as its callback in startPickFromGallery.
        getImagePickComponent().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onPickResult(final Activity activity, final List<String> list) {
        // An empty list returns quietly and leaves the scanner open.
        if (list.isEmpty()) {
            return;
        }
        // The bitmap is decoded on an IO thread, and only the first path is used, which matches
        // the max count of one. Dispatch then moves back to the UI thread because it shows toasts
        // and starts activities.
        getScheduleComponent().scheduleIo(new Runnable() {
            @Override
            public void run() {
                final String result = QRCodeDecoder.syncDecodeQRCode(BitmapFactory.decodeFile(list.get(0)));
                Logger.d(TAG, "onPickResult", "qr code result = " + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(result)) {
                            onError();
                        } else {
                            onDispatch(result);
                        }
                    }
                });
            }
        });
    }
}
