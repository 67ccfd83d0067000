package com.zj.zjdsp.ad;
import com.zj.zjsdkplug.internal.adloader.NativeAdLoader;
import android.content.Context;

public class NativeAd {
    public Context context;
    public String message;
    public NativeAdLoader nativeAdLoader;

    public NativeAd(Context context, String message, NativeAdLoader nativeAdLoader) {
        this.context = context;
        this.message = message;
        this.nativeAdLoader = nativeAdLoader;
    }

    public NativeAd() {
    }
}
