package com.zj.zjsdk.api.v2;

public interface ZJRewardListener {
}
