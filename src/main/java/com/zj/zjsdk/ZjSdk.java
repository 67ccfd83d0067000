package com.zj.zjsdk;

public class ZjSdk {
}
