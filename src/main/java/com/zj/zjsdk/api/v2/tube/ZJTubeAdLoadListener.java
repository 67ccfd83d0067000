package com.zj.zjsdk.api.v2.tube;

public class ZJTubeAdLoadListener {
}
