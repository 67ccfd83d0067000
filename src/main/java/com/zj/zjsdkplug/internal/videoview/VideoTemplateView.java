package com.zj.zjsdkplug.internal.videoview;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import android.app.Activity;
import com.qq.e.ads.nativ.MediaView;

public class VideoTemplateView {
    public Activity activity;
    public AdUnit adUnit;
    public int value;
    public NativeAdContainer nativeAdContainer;
    public Runnable runnable;
    public Runnable runnable2;

    public VideoTemplateView(Activity activity, AdUnit adUnit, int value, NativeAdContainer nativeAdContainer, Runnable runnable, Runnable runnable2) {
        this.activity = activity;
        this.adUnit = adUnit;
        this.value = value;
        this.nativeAdContainer = nativeAdContainer;
        this.runnable = runnable;
        this.runnable2 = runnable2;
    }

    public VideoTemplateView() {
    }

    public void startCountDown() { }
    public void release() { }
    public void pauseCountDown() { }
    public void resumeCountDown() { }
    public void stopCountDown() { }
    public void setComplianceInfo(AppMiitInfoWrapper appMiitInfoWrapper) { }
    public void setMediaView(MediaView mediaView) { }
    public void setTitle(String message, String message2) { }
    public Object getClickableViews() { return null; }

    public static class AppMiitInfoWrapper {
    }

    public static class AdUnit {
    }

}
