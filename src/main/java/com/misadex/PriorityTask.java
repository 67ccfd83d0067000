/*
 * Wraps a Runnable with a priority, using Priority.DEFAULT when none is given, and runs it
 * unchanged; sequence is left for the caller to set.
 */
package com.misadex;

import org.xutils.common.task.Priority;

public class PriorityTask implements Runnable {

    public final Priority priority;
    public final Runnable task;

    public long sequence;

    public PriorityTask(Priority priority, Runnable runnable) {
        this.priority = priority != null ? priority : Priority.DEFAULT;
        this.task = runnable;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
