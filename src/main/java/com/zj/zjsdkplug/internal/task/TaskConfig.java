package com.zj.zjsdkplug.internal.task;

public class TaskConfig {
}
