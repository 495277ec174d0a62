package com.melredor.business.utils;

import com.syririx.eventbus.IBusEvent;

import org.greenrobot.eventbus.EventBus;

public final class EventBusUtils {

    /**
     * 得到并且移除粘性事件.
     *
     * @param clazz the event class
     * @param type  the event type
     * @param <T>   return type
     * @return the sticky event
     */
    public static <T extends IBusEvent> T getAndRemoveStickyEvent(Class<T> clazz, int type) {
        T event = EventBus.getDefault().getStickyEvent(clazz);
        // Only a sticky event whose type matches is consumed; a stored event of another type stays
        // sticky and null is returned.
        if (event != null && event.getType() == type) {
            EventBus.getDefault().removeStickyEvent(event);
            return event;
        }
        return null;
    }
}
