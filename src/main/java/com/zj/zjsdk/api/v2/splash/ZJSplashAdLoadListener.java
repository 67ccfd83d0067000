package com.zj.zjsdk.api.v2.splash;

public class ZJSplashAdLoadListener {
}
