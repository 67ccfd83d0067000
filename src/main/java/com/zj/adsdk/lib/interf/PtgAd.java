package com.zj.adsdk.lib.interf;

public class PtgAd {
}
