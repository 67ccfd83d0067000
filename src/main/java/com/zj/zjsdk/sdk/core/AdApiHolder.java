package com.zj.zjsdk.sdk.core;

public class AdApiHolder {
}
