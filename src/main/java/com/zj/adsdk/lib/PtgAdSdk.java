package com.zj.adsdk.lib;

public class PtgAdSdk {
}
