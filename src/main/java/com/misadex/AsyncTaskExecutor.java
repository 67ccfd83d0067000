/*
 * Keeps one shared thread pool, reached through a holder class, that runs Runnables on background
 * threads named "AsyncTask #n" from a counter starting at 1. The pool size follows the CPU count,
 * and the pool uses a bounded queue.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskExecutor {
    public final ThreadPoolExecutor executor;

    public AsyncTaskExecutor() {
        new Handler(Looper.getMainLooper());
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                return new Thread(r, "AsyncTask #" + this.counter.getAndIncrement());
            }
        };
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // The core size is clamped to between 2 and 4. With 8 CPUs, min(7, 4) = 4; with 2 CPUs,
        // min(1, 4) = 1, which max raises to 2.
        int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
        // With 8 CPUs this allows 17 threads. Threads beyond the core size start only once the
        // 128-slot queue is full.
        int maxPoolSize = cpuCount * 2 + 1;
        long keepAliveSeconds = 30L;
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(128);
        this.executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);
        // Idle core threads also end after 30 seconds, so an unused pool holds no threads.
        this.executor.allowCoreThreadTimeOut(true);
    }

    public static AsyncTaskExecutor getInstance() {
        return AsyncTaskExecutor.SingletonHolder.instance();
    }

    public void execute(Runnable task) {
        // A null task is dropped without error.
        if (task != null) {
            this.executor.execute(task);
        }
    }

    public static class SingletonHolder {
        public static final AsyncTaskExecutor INSTANCE = new AsyncTaskExecutor();

        public static AsyncTaskExecutor instance() {
            return INSTANCE;
        }
    }
}
