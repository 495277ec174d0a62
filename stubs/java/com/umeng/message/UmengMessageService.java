// Stand-in for Umeng push (an outside service): the service a push is handed to, on a worker thread.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * The intent's {@code body} extra holds the message JSON:
 * {@code {"display_type":"notification","body":{"title":…,"text":…},"extra":{…}}}.
 */
public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }

    public abstract void onMessage(Context context, Intent intent);
}
