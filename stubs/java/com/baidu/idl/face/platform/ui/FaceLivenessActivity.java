// Stand-in for the Baidu face liveness screen (a device): with no camera, each check passes after a short wait with one placeholder face crop.
package com.baidu.idl.face.platform.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * A check starts on every onResume and stops on onPause. It takes 500 ms per liveness action in
 * the config, then calls {@link #onLivenessCompletion} with status OK, one crop and one source
 * image keyed {@code <name>_<index>_<score>}. mViewBg is a cover over the preview, hidden at
 * start; subclasses show it when a check fails.
 */
public class FaceLivenessActivity extends FragmentActivity {
    public static final String TAG = FaceLivenessActivity.class.getSimpleName();
    private static final long ACTION_DURATION_MS = 500;

    protected FaceConfig mFaceConfig;
    protected View mViewBg;
    protected boolean mIsCompletion;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tipsView;

    private final Runnable livenessTask = new Runnable() {
        @Override
        public void run() {
            String base64 = placeholderFace(mFaceConfig.getCropWidth(), mFaceConfig.getCropHeight());
            HashMap<String, ImageInfo> cropMap = new HashMap<>();
            HashMap<String, ImageInfo> srcMap = new HashMap<>();
            cropMap.put("bestCropImage_0_100.0", new ImageInfo(base64, base64));
            srcMap.put("bestSrcImage_0_100.0", new ImageInfo(base64, base64));
            onLivenessCompletion(FaceStatusNewEnum.OK, "活体检测完成", cropMap, srcMap,
                    mFaceConfig.getLivenessTypeList().size());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        tipsView = new TextView(this);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setText("请正对屏幕");
        root.addView(tipsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(0xCC000000);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsCompletion = false;
        handler.removeCallbacks(livenessTask);
        handler.postDelayed(livenessTask, ACTION_DURATION_MS * Math.max(1, mFaceConfig.getLivenessTypeList().size()));
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(livenessTask);
        super.onPause();
    }

    /**
     * A check is complete when it reports OK after every liveness action.
     */
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        mIsCompletion = status == FaceStatusNewEnum.OK
                && currentLivenessCount >= mFaceConfig.getLivenessTypeList().size();
        tipsView.setText(message);
    }

    private static String placeholderFace(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xE8, 0xC4, 0xA8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
