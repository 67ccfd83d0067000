package com.zj.zjsdkplug.internal.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the SDK's worker threads, named "zj-" + the pool's name + a running number, with an
 * optional handler for what they leave uncaught.
 */
public class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final Thread.UncaughtExceptionHandler handler;
    /**
     * Starts at 0, so the first thread made is numbered 1.
     */
    public final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name, Thread.UncaughtExceptionHandler handler) {
        this.name = name;
        this.handler = handler;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet keeps numbers unique when threads are made at the same time. The first
        // thread is "zj-<name>-1".
        Thread thread = new Thread(runnable, "zj-" + name + "-" + count.incrementAndGet());
        // With no handler, the thread keeps the default uncaught-exception handling.
        if (handler != null) {
            thread.setUncaughtExceptionHandler(handler);
        }
        return thread;
    }
}
