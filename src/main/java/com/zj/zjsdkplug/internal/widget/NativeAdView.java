package com.zj.zjsdkplug.internal.widget;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import android.app.Activity;

public class NativeAdView {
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
