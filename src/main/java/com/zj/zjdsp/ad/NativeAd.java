package com.zj.zjdsp.ad;
import com.zj.zjsdkplug.internal.adloader.NativeAdLoader;
import android.content.Context;

public class NativeAd {
    public boolean valid;
    public String requestId;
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

    public String getRequestId() {
        return requestId;
    }
    public void destroy() { }
    public void sendWinNotice(int value) { }
    public void sendLossNotice(int code, String message, String message2) { }
    public void loadAd() { }
    public boolean isValid() {
        return valid;
    }
}
