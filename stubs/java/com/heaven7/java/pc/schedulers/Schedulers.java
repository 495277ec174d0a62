// Stand-in for the heaven7 java-pc library: Schedulers.io() (a growing pool for blocking work) and compute() (one thread per CPU), on daemon threads.
package com.heaven7.java.pc.schedulers;

import com.heaven7.java.base.util.Disposable;
import com.heaven7.java.base.util.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Schedulers {

    private static final ScheduledExecutorService sTimer =
            Executors.newSingleThreadScheduledExecutor(factory("heaven7-timer"));
    private static final Scheduler sIo = new ExecutorScheduler(
            Executors.newCachedThreadPool(factory("heaven7-io")));
    private static final Scheduler sCompute = new ExecutorScheduler(
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), factory("heaven7-compute")));

    public static Scheduler io() {
        return sIo;
    }

    public static Scheduler compute() {
        return sCompute;
    }

    private static ThreadFactory factory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    private static class ExecutorScheduler implements Scheduler {
        final ExecutorService executor;

        ExecutorScheduler(ExecutorService executor) {
            this.executor = executor;
        }

        @Override
        public Worker newWorker() {
            return new Worker() {
                @Override
                public Disposable schedule(Runnable task) {
                    return new FutureDisposable(executor.submit(task), null);
                }

                @Override
                public Disposable scheduleDelay(final Runnable task, long delay, TimeUnit unit) {
                    final FutureDisposable d = new FutureDisposable(null, null);
                    d.timer = sTimer.schedule(new Runnable() {
                        @Override
                        public void run() {
                            d.task = executor.submit(task);
                        }
                    }, delay, unit);
                    return d;
                }
            };
        }
    }

    private static class FutureDisposable implements Disposable {
        volatile Future<?> task;
        volatile Future<?> timer;

        FutureDisposable(Future<?> task, Future<?> timer) {
            this.task = task;
            this.timer = timer;
        }

        @Override
        public void dispose() {
            if (timer != null) {
                timer.cancel(false);
            }
            if (task != null) {
                task.cancel(true);
            }
        }
    }
}
