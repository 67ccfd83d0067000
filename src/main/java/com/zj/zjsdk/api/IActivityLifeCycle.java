package com.zj.zjsdk.api;

public interface IActivityLifeCycle {
}
