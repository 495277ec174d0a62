// Stand-in for the national freight location SDK (an outside service): records which shipping notes are being tracked and answers success.
package com.hdgq.locationlib;

import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LocationOpenApi {
    private static final Set<String> tracking = new LinkedHashSet<>();

    public static void start(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        synchronized (tracking) {
            for (ShippingNoteInfo info : shippingNoteInfos) {
                tracking.add(info.getShippingNoteNumber());
            }
        }
        listener.onSuccess();
    }

    public static void stop(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        synchronized (tracking) {
            for (ShippingNoteInfo info : shippingNoteInfos) {
                tracking.remove(info.getShippingNoteNumber());
            }
        }
        listener.onSuccess();
    }

    /**
     * The shipping note numbers started and not yet stopped, in start order.
     */
    public static List<String> getTrackingNoteNumbers() {
        synchronized (tracking) {
            return new ArrayList<>(tracking);
        }
    }
}
