package com.zj.zjsdkplug.internal.push;

import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.util.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's background work (its HTTP requests, config fetches) on a small pool of worker
 * threads; requests answer through a PushCallback.
 */
public class PushManager2 {
    /**
     * With an unbounded queue, ThreadPoolExecutor never starts more than its 2 core threads.
     * Further tasks wait in the queue, so the maximum of 4 is not reached.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("push", null));

    public void execute(Runnable task) {
        // A null task is dropped without an error.
        if (task != null) {
            executor.execute(task);
        }
    }

    public static class PushManagerHolder {
        public static final PushManager2 INSTANCE = new PushManager2();

        public static PushManager2 getInstance() {
            return INSTANCE;
        }
    }

    /** The answer of one background request. */
    public interface PushCallback<T> {
        void onSuccess(T result);

        default void onFailure(int code, String message, @Nullable Throwable error) {
        }
    }
}
