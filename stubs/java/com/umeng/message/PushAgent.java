// Stand-in for Umeng push (an outside service): registers with a device token kept on this device and accepts an alias; no push arrives.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class PushAgent {
    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static PushAgent instance;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * Answers the device token, made once and kept in shared preferences.
     */
    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceToken = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_TOKEN, deviceToken).apply();
        }
        callback.onSuccess(deviceToken);
    }

    /** No push arrives through the stand-in, so the service is never started. */
    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> clazz) {
    }

    public void setAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(aliasType)) {
            callBack.onMessage(false, "alias and alias type must not be empty");
            return;
        }
        callBack.onMessage(true, "alias set");
    }
}
