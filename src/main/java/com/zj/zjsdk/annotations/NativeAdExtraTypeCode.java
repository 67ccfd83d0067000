package com.zj.zjsdk.annotations;

public class NativeAdExtraTypeCode {
}
