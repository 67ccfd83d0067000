// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import android.content.Context;

public class NativeAd {
    public boolean valid;
    public String requestId;
    public Context context;
    public String message;
    public com.octopus.ad.NativeAdListener nativeAdLoader;

    public NativeAd(Context context, String message, com.octopus.ad.NativeAdListener nativeAdLoader) {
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
    public boolean isValid() {
        return valid;
    }
    public void loadAd() { }
}
