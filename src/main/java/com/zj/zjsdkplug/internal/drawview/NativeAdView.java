package com.zj.zjsdkplug.internal.drawview;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import android.app.Activity;

public class NativeAdView {
    public NativeAdContainer nativeAdContainer;

    public NativeAdView(Activity activity, AdUnit adUnit, NativeAdContainer nativeAdContainer, Runnable runnable) {
        this.activity = activity;
        this.adUnit = adUnit;
        this.nativeAdContainer = nativeAdContainer;
        this.runnable = runnable;
    }
    public Activity activity;
    public AdUnit adUnit;
    public Object value;
    public Runnable runnable;

    public NativeAdView(Activity activity, AdUnit adUnit, Object value, Runnable runnable) {
        this.activity = activity;
        this.adUnit = adUnit;
        this.value = value;
        this.runnable = runnable;
    }

    public NativeAdView() {
    }
}
