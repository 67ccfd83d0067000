package com.zj.zjsdk.api.v2.h5;

public class ZJH5Ad {
}
