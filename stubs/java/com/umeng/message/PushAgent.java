// Stand-in for Umeng push (an outside service): registers with a device token kept on this device, records the alias, and hands a push to the app's message service.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static PushAgent instance;

    private final Context context;
    private Class<? extends UmengMessageService> messageServiceClass;
    private String alias;
    private String aliasType;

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

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> clazz) {
        this.messageServiceClass = clazz;
    }

    public void setAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(aliasType)) {
            callBack.onMessage(false, "alias and alias type must not be empty");
            return;
        }
        this.alias = alias;
        this.aliasType = aliasType;
        callBack.onMessage(true, "alias set");
    }

    public String getAlias() {
        return alias;
    }

    public String getAliasType() {
        return aliasType;
    }

    /**
     * Where a push arrives: starts the message service with the message JSON under "body".
     * Without a service class set, the push is dropped.
     */
    public void onPushArrived(String title, String text, Map<String, String> extra) {
        if (messageServiceClass == null) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("text", text);
        JsonObject extras = new JsonObject();
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            extras.addProperty(entry.getKey(), entry.getValue());
        }
        JsonObject message = new JsonObject();
        message.addProperty("display_type", "notification");
        message.add("body", body);
        message.add("extra", extras);
        context.startService(new Intent(context, messageServiceClass).putExtra("body", message.toString()));
    }
}
