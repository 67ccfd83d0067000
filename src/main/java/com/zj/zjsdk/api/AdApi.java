package com.zj.zjsdk.api;

public class AdApi {
}
