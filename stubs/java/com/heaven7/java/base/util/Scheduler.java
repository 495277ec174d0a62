// Stand-in for the heaven7 java-base library: Scheduler hands out workers that run tasks now or after a delay.
package com.heaven7.java.base.util;

import java.util.concurrent.TimeUnit;

public interface Scheduler {

    Worker newWorker();

    interface Worker {

        Disposable schedule(Runnable task);

        Disposable scheduleDelay(Runnable task, long delay, TimeUnit unit);
    }
}
