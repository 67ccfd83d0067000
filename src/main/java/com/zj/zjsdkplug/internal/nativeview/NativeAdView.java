package com.zj.zjsdkplug.internal.nativeview;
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

    public void notifyVideoStart() { }
    public void release() { }
    public void setComplianceInfo(SigmobComplianceInfo sigmobComplianceInfo) { }
    public void setLogo(Bitmap bitmap, String message, float number) { }
    public void setAdContent(View view, String message, String message2, String message3, String message4, boolean enabled, boolean enabled2) { }
    public Object getCreativeViews() { return null; }
    public Object getClickableViews() { return null; }
    public void destroy() { }
    public void onVideoStarted() { }
    public Object bindSourceInfo(String message, String message2) { return null; }
    public Object bindContent(View view, TTImage tTImage, String message, String message2, String message3, boolean enabled, boolean enabled2) { return null; }
    public void setAdLogo(String message, Bitmap bitmap, Object value, float number) { }
    public void setContent(View view, String message, String message2, String message3, String message4, boolean enabled, boolean enabled2) { }
    public void startVideo() { }
    public void bindData(View view, String message, String message2, String message3, String message4, boolean enabled, boolean enabled2) { }
}
