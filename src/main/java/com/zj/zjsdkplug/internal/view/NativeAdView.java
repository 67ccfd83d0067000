package com.zj.zjsdkplug.internal.view;
import android.view.View;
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

    public void release() { }
    public void setComplianceInfo(NativeComplianceInfo nativeComplianceInfo) { }
    public void onVideoStarted() { }
    public void setAdLogo(String message, String message2) { }
    public void bindData(View view, String message, String message2, String message3, String message4, boolean enabled, boolean enabled2) { }
    public void getClickableViews() { }
    public void getCreativeViews() { }
}
