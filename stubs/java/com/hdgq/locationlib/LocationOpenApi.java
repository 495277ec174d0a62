// Stand-in for the national freight location SDK (an outside service): records each start and stop of the tracking of
// shipping notes (number and region codes) and answers success.
package com.hdgq.locationlib;

import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class LocationOpenApi {
    private static final List<String> calls = new ArrayList<>();

    public static void start(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        record("start", shippingNoteInfos);
        listener.onSuccess();
    }

    public static void stop(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        record("stop", shippingNoteInfos);
        listener.onSuccess();
    }

    private static void record(String call, ShippingNoteInfo[] shippingNoteInfos) {
        synchronized (calls) {
            for (ShippingNoteInfo info : shippingNoteInfos) {
                calls.add(call + " " + info);
            }
        }
    }

    /**
     * The starts and stops so far, in order, each as "start|stop number startCode-endCode" (the note's region codes).
     */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}
