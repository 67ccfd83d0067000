package com.zj.zjsdkplug.internal.task;

public class TaskConfig {

    public static class Builder {
    }

    public Object style;
}
