/*
 * Sets up app-wide services when the process starts and keeps state the whole app shares. onCreate
 * stores the singleton, registers the activity tracker and asks DataManager for the saved token.
 * It then configures the hybrid pages and the passport protocol, checks for a passport update,
 * registers for push and requests the OCR access token, whose callbacks arrive later. The location
 * tree is read from a JSON asset only on its first request and then kept. ActivityManager records
 * activities as they are created and destroyed, so callers can finish all of them or all but the
 * newest.
 */
package com.syririx;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.passport.core.PassportRequestProtocal;
import com.zalderix.passport.core.PassportService;
import com.melredor.home.bean.LocationAsset;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.Logger;
import com.syririx.common.DataManager;
import com.syririx.common.UmengNotificationService;
import com.syririx.face.CustomFaceConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * the application: sets up the hybrid pages, the push and the OCR token, keeps the started
 * activities and the location tree (province, city, area).
 */
public class Application extends android.app.Application {

    private static final String TAG = "Application";
    private static final String LOCATIONS_FILE = "locations.json";

    /**
     * Assigned in onCreate; getInstance returns null until then.
     */
    private static Application sInstance;

    private final ActivityManager mActivityManager = new ActivityManager();
    private List<LocationAsset> mLocationAssets;

    public static Application getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so code they run can already reach getInstance.
        sInstance = this;
        // Registered before any activity exists, so every activity created later is recorded in
        // order.
        registerActivityLifecycleCallbacks(mActivityManager);
        // pushes the saved token to the network config.
        DataManager.getToken();

        HybridConfig.initConfig("hybrid", getPackageName() + ".", "trade");
        HybridConfig.setProtocalProxy(new PassportRequestProtocal(), null);
        PassportService.checkUpdate(this);

        initPush();
        initOcrToken();
    }

    public ActivityManager getActivityManager() {
        return mActivityManager;
    }

    /**
     * get the location tree, read once from the assets.
     * @return the provinces
     */
    public List<LocationAsset> getLocationAssets() {
        // Loaded only on the first call and cached after that. If reading fails, the error is
        // logged, the field stays null and null is returned, so the next call tries again.
        if (mLocationAssets == null) {
            Reader reader = null;
            try {
                reader = new InputStreamReader(getAssets().open(LOCATIONS_FILE), "UTF-8");
                mLocationAssets = new Gson().fromJson(reader, new TypeToken<List<LocationAsset>>() {
                }.getType());
            } catch (IOException e) {
                Logger.e(TAG, "getLocationAssets", e.toString());
            } finally {
                // The reader is closed whether parsing succeeded or threw; a failure while closing
                // is ignored.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
        return mLocationAssets;
    }

    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(UmengNotificationService.class);
        // Registration is asynchronous. The device token reaches DataManager only on success; on
        // failure the code and message are only logged.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                DataManager.updateDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Logger.w(TAG, "initPush", errorCode + ": " + errorMessage);
            }
        });
    }

    /** the token of the OCR and face services, cached as "ocr_token". */
    private void initOcrToken() {
        // The token request runs in the background with the configured API and secret keys;
        // onCreate does not wait for it.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // Other code reads the token back from CacheUtil under the key "ocr_token"; on
                // error nothing is cached.
                CacheUtil.get(Application.this).put("ocr_token", result.getAccessToken());
            }

            @Override
            public void onError(OCRError error) {
                Logger.w(TAG, "initOcrToken", error.getMessage());
            }
        }, this, CustomFaceConfig.apiKey, CustomFaceConfig.secretKey);
    }

    /**
     * keeps the started activities, in the order they are created.
     */
    public static class ActivityManager implements ActivityLifecycleCallbacks {

        /**
         * Kept in creation order, oldest first. Entries are added in onActivityCreated and removed
         * in onActivityDestroyed.
         */
        private final List<Activity> mActivities = new ArrayList<>();

        /**
         * finish all the activities but the last one.
         */
        public void finishPreviousActivities() {
            // Starting at size - 2 skips the newest activity; with three recorded, indices 1 and 0
            // are finished. With zero or one activity the loop does not run. finish() does not
            // remove anything from the list during the loop; removal happens later in
            // onActivityDestroyed, so the indices stay valid.
            for (int i = mActivities.size() - 2; i >= 0; i--) {
                mActivities.get(i).finish();
            }
        }

        /**
         * finish all the activities.
         */
        public void finishAll() {
            // Walks from newest to oldest and finishes every recorded activity; an empty list does
            // nothing.
            for (int i = mActivities.size() - 1; i >= 0; i--) {
                mActivities.get(i).finish();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
