package com.zj.zjsdkplug.internal.task;

public class TaskStyle {
    public Builder builder;

    public TaskStyle(Builder builder) {
        this.builder = builder;
    }

    public TaskStyle() {
    }

    public static class Builder {
    }

}
