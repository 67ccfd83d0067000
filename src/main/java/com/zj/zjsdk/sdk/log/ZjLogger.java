package com.zj.zjsdk.sdk.log;

public class ZjLogger {
}
