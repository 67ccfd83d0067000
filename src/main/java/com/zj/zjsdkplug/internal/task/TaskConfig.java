package com.zj.zjsdkplug.internal.task;

public class TaskConfig {
    public Builder builder;

    public TaskConfig(Builder builder) {
        this.builder = builder;
    }

    public TaskConfig() {
    }

    public static class Builder {
    }

    public Object style;
}
