/*
 * Process-wide executor for AsyncTaskBase tasks, created lazily with double-checked locking on the
 * volatile instance field. The pool keeps 3 core threads and grows to 5 only once its 100-slot
 * queue is full. When the pool and queue are both full, the oldest queued task is dropped to make
 * room. Idle core threads also time out after 60 seconds.
 */
package com.misadex;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor3 {
    public static volatile TaskExecutor3 instance;
    public final ThreadPoolExecutor executor;

    public static TaskExecutor3 getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor3.class) {
                if (instance == null) {
                    instance = new TaskExecutor3();
                }
            }
        }
        return instance;
    }

    public void execute(AsyncTaskBase<?, ?, ?> asyncTaskBase) {
        // Null tasks are ignored, and so is any task submitted after the executor has shut down.
        if (asyncTaskBase != null && !this.executor.isShutdown()) {
            asyncTaskBase.executeOnExecutor(this.executor);
        }
    }

    public TaskExecutor3() {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(100), new ThreadPoolExecutor.DiscardOldestPolicy());
        this.executor = threadPoolExecutor;
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public void clearQueue() {
        try {
            // Only waiting tasks are removed; tasks that are already running carry on.
            this.executor.getQueue().clear();
        } catch (Exception unused) {
        }
    }
}
