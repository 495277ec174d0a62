/*
 * Runs runnables on workers of a Scheduler and keeps each returned Disposable only through a weak
 * reference, so queued or delayed work can be cancelled later. Tasks given a tag are stored as
 * MarkWeakRef and can be cancelled by tag through disposeAll(Object). Both onLifeCycle callbacks
 * go to the private int overload, which disposes every still-reachable task when the event is 32.
 * The list is created by the first schedule call.
 */
package com.melredor.common;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.lifecycle.LifeCycleComponent2;
import com.heaven7.java.base.util.Disposable;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.base.util.Scheduler;
import com.heaven7.java.pc.schedulers.Schedulers;
import com.heaven7.java.visitor.FireVisitor;
import com.heaven7.java.visitor.collection.VisitServices;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A scheduler lifecycle component which is helpful to manager the runnable with Scheduler and LifeCycle.
 */
public final class SchedulerLifecycleComponent implements LifeCycleComponent, LifeCycleComponent2 {

    private List<WeakReference<Disposable>> list;

    public void schedule(Scheduler s, Runnable run){
        ensureNotNull();
        // A fresh worker is taken per call and only its Disposable is kept, weakly, so once
        // nothing else holds it the entry may be cleared and the task can no longer be cancelled
        // here.
        list.add(new WeakReference<>(s.newWorker().schedule(run)));
    }
    public void schedule(Scheduler s, Runnable run, Object tag){
        ensureNotNull();
        list.add(new MarkWeakRef(s.newWorker().schedule(run), tag));
    }
    public void scheduleIo(Runnable run, Object tag){
        schedule(Schedulers.io(), run, tag);
    }
    public void scheduleCompute(Runnable run, Object tag){
        schedule(Schedulers.compute(), run, tag);
    }
    public void scheduleIo(Runnable run){
        schedule(Schedulers.io(), run);
    }
    public void scheduleCompute(Runnable run){
        schedule(Schedulers.compute(), run);
    }
    public void scheduleDelay(Scheduler s, Runnable run, long delay){
        ensureNotNull();
        // The delay is always read as milliseconds, so 500 means half a second.
        list.add(new WeakReference<>(s.newWorker().scheduleDelay(run, delay, TimeUnit.MILLISECONDS)));
    }
    public void scheduleIoDelay(Runnable run, long delay){
        scheduleDelay(Schedulers.io(), run, delay);
    }
    public void scheduleComputeDelay(Runnable run, long delay){
        scheduleDelay(Schedulers.compute(), run, delay);
    }
    /**
     * dispose all the tasks with appointed tag.
     * @param tag the tag to mark the task.
     */
    public void disposeAll(Object tag){
        if(list == null){
            return;
        }
        for (Iterator<WeakReference<Disposable>> it = list.iterator();it.hasNext();){
            WeakReference<Disposable> ref = it.next();
            // Untagged entries are plain WeakReference objects and are skipped, whatever tag is
            // passed.
            if(ref instanceof MarkWeakRef){
                MarkWeakRef weakRef = (MarkWeakRef) ref;
                // A task stored with a null tag never matches, so it cannot be cancelled by tag.
                if(weakRef.tag != null && weakRef.tag.equals(tag)){
                    weakRef.dispose();
                    it.remove();
                }
            }
        }
    }
    private void ensureNotNull() {
        if(list == null){
            list = new ArrayList<>(3);
        }
    }

    @Override
    public void onLifeCycle(Context context,int event) {
        // The int argument binds to the private disposeAll(int), not disposeAll(Object), because
        // an exact primitive match wins over boxing, so an event value is never treated as a tag.
        disposeAll(event);
    }
    @Override
    public void onLifeCycle(LifecycleOwner owner,int event) {
        disposeAll(event);
    }
    // event 32 is the destroy event of the lifecycle
    private void disposeAll(int event){
        // Entries are disposed here but stay in the list.
        if(event == 32 && !Predicates.isEmpty(list)){
            VisitServices.from(list).fire(new FireVisitor<WeakReference<Disposable>>() {
                @Override
                public Boolean visit(WeakReference<Disposable> ref, Object param) {
                    Disposable d = ref.get();
                    if(d != null){
                        d.dispose();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Weak reference that also carries the tag given at schedule time, read only by
     * disposeAll(Object).
     */
    private static class MarkWeakRef extends WeakReference<Disposable> {
        final Object tag;
        MarkWeakRef(Disposable referent, Object tag) {
            super(referent);
            this.tag = tag;
        }
        void dispose() {
            Disposable d = get();
            if(d != null){
                d.dispose();
            }
        }
    }
}
