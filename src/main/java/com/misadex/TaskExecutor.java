/*
 * Shared thread pool for submitted Runnable work.
 */
package com.misadex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class TaskExecutor {
    public static ExecutorService executor;

    static {
        // The core size is the CPU count and the maximum is twice that plus one, so 4 CPUs give 4
        // core and 9 maximum threads. Idle threads above the core count end after 20 seconds. The
        // SynchronousQueue holds no tasks, so a new task is rejected once all 9 threads are busy.
        int cpuNum = Runtime.getRuntime().availableProcessors();
        int threadNumber = cpuNum * 2 + 1;
        executor = new ThreadPoolExecutor(cpuNum, threadNumber, 20, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }

    public static void execute(Runnable runnable) {
        try {
            // A rejected task is printed and dropped rather than thrown to the caller.
            executor.execute(runnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
