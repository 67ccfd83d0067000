package com.zj.zjsdkplug.internal.widget;
import java.util.List;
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

    public void destroy() { }
    public void setComplianceInfo(KsComplianceInfo ksComplianceInfo) { }
    public void setAdSource(String message, String message2) { }
    public List<View> getClickableViews() { return null; }
    public List<View> getCreativeViews() { return null; }
    public void onVideoStart() { }
    public void reportExposure() { }
    public void release() { }
    public void setAdLabel(int code, String message, float number) { }
    public void fillContent(View view, String message, String message2, String message3, String message4, boolean enabled, boolean enabled2) { }
}
