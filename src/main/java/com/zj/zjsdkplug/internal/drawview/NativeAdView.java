package com.zj.zjsdkplug.internal.drawview;
import android.view.View;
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

    public void setComplianceInfo(BaiduComplianceInfo baiduComplianceInfo) { }
    public void setLogo(String message, String message2) { }
    public Object bind(View view, String message, String message2, String message3, String message4, boolean enabled, boolean enabled2) { return null; }
    public Object getCreativeViews() { return null; }
    public Object getClickableViews() { return null; }
    public void onVideoStarted() { }
    public void destroy() { }
    public void setButtonText(String message) { }
    public void release() { }
    public void playVideo() { }
    public void setAdInfo(View view, String message, String message2, String message3, String message4, boolean enabled, boolean enabled2) { }
}
