package com.zj.adsdk.lib.interf;

public class NativeAdvertData {
}
