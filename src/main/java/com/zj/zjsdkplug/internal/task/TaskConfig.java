package com.zj.zjsdkplug.internal.task;

/**
 * The content ad's task: its style (0 = no task), its target (how many videos must be watched) and
 * how many seconds a video must play to count.
 */
public class TaskConfig {
    public final int style;
    public final int target;
    public final int validDuration;

    /**
     * Values of 0 mean unset. TaskView then uses a target of 1 video and 10 seconds.
     */
    public TaskConfig(Builder builder) {
        this.style = builder.style;
        this.target = builder.target;
        this.validDuration = builder.validDuration;
    }

    public static class Builder {
        public int style;
        public int target;
        public int validDuration;
    }
}
