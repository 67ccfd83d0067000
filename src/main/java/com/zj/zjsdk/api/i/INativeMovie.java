package com.zj.zjsdk.api.i;

public interface INativeMovie {
}
