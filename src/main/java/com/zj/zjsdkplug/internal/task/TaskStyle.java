package com.zj.zjsdkplug.internal.task;

public class TaskStyle {

    public static class Builder {
    }

}
