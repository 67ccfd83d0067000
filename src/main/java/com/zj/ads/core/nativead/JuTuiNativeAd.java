package com.zj.ads.core.nativead;
import com.zj.ads.core.JuTuiAdSlot;

public class JuTuiNativeAd {
    public Context context;
    public JuTuiAdSlot juTuiAdSlot;
    public JuTuiNativeAdLoader juTuiNativeAdLoader;

    public JuTuiNativeAd(Context context, JuTuiAdSlot juTuiAdSlot, JuTuiNativeAdLoader juTuiNativeAdLoader) {
        this.context = context;
        this.juTuiAdSlot = juTuiAdSlot;
        this.juTuiNativeAdLoader = juTuiNativeAdLoader;
    }

    public JuTuiNativeAd() {
    }

    public void destroy() { }
    public void loadAd() { }

    public static class Context {
    }

    public static class JuTuiNativeAdLoader {
    }

}
