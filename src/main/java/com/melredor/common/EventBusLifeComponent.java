/*
 * Ties a subscriber's EventBus registration to a life cycle. The owner calls register, and either
 * life cycle callback calls unregister when the event value is 32.
 */
package com.melredor.common;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.lifecycle.LifeCycleComponent2;

import org.greenrobot.eventbus.EventBus;

/**
 * unregisters the subscriber from the EventBus when the destroy life cycle event arrives.
 */
public class EventBusLifeComponent implements LifeCycleComponent,LifeCycleComponent2 {

    private final Object subscriber;

    public EventBusLifeComponent(Object subscriber) {
        this.subscriber = subscriber;
    }

    public void register(){
        // The default EventBus throws if the same subscriber is registered twice, so repeated
        // register calls are guarded.
        if(!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }
    public void unregister(){
        EventBus.getDefault().unregister(subscriber);
    }

    @Override
    public void onLifeCycle(Context context, int event) {
        // 32: destroy event
        if(event == 32){
            unregister();
        }
    }
    @Override
    public void onLifeCycle(LifecycleOwner owner, int event) {
        // 32: destroy event
        if(event == 32){
            unregister();
        }
    }
}
