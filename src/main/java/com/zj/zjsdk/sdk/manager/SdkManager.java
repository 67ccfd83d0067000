package com.zj.zjsdk.sdk.manager;

public class SdkManager {
}
