package com.zj.zjsdkplug.internal.lifecycle;

public class LifeCycleActivity {
}
