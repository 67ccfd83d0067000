package com.zj.ads.core.nativead;

public class JuTuiNativeAd {

    public void destroy() { }
    public void loadAd() { }
}
