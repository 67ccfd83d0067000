package com.zj.zjsdk.api.v2.express;

public class ZJNativeExpressAdLoadListener {
}
