package com.zj.adsdk.lib.provider;

public interface PtgAdNative {
}
