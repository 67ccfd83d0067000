package com.zj.ads.core.nativead;

public class JuTuiNativeAd {
}
