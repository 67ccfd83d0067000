package com.zj.zjsdk.provider;

public class ZjFileProvider {
}
