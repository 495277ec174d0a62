/*
 * Handles an incoming push message. It parses the "body" extra as JSON into ModelPush and posts an
 * EventPush with the extra's key, or an empty string when there is no extra, on the default
 * EventBus. Parse errors are printed and the message is dropped.
 */
package com.syririx.common;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.umeng.message.UmengMessageService;
import com.syririx.entity.ModelPush;
import com.syririx.eventbus.EventPush;

import org.greenrobot.eventbus.EventBus;

public class UmengNotificationService extends UmengMessageService {

    private static final String TAG = UmengNotificationService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("body");
        try {
            Gson gson = new Gson();
            ModelPush data = gson.fromJson(message, ModelPush.class);
            EventBus.getDefault().post(new EventPush(data.getExtra() == null ? "" : data.getExtra().getKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
