package com.zj.zjsdk.api.v2.mini;

public interface ZJMiniProgramAdLoadListener {
}
