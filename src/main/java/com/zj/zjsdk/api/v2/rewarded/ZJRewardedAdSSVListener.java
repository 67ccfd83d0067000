package com.zj.zjsdk.api.v2.rewarded;

public class ZJRewardedAdSSVListener {
}
