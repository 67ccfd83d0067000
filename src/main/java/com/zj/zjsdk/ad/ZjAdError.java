package com.zj.zjsdk.ad;

public class ZjAdError {
}
