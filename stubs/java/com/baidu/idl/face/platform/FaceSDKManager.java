// Stand-in for the Baidu face liveness SDK (a device feature): holds the liveness settings; initialize checks that the licence file is in the app's assets.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

import java.io.IOException;
import java.io.InputStream;

public class FaceSDKManager {
    private static FaceSDKManager instance;

    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    /**
     * Answers at once: success when the licence file opens from the assets, else failure.
     */
    public void initialize(Context context, String licenseID, String licenseFileName, IInitCallback callback) {
        boolean found;
        InputStream in = null;
        try {
            in = context.getAssets().open(licenseFileName);
            found = true;
        } catch (IOException e) {
            found = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (found) {
            callback.initSuccess();
        } else {
            callback.initFailure(-1, "license file " + licenseFileName + " not found in assets");
        }
    }

    public void release() {
        // Nothing is held: there is no camera or detection model to free.
    }
}
