// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import java.util.Map;
import android.app.Activity;

public class NativeAd {
    public int eCPM;
    public Activity activity;
    public String message;
    public com.beizi.fusion.NativeAdListener nativeLoadListener;
    public int value;
    public int value2;

    public NativeAd(Activity activity, String message, com.beizi.fusion.NativeAdListener nativeLoadListener, int value, int value2) {
        this.activity = activity;
        this.message = message;
        this.nativeLoadListener = nativeLoadListener;
        this.value = value;
        this.value2 = value2;
    }

    public NativeAd() {
    }

    public void loadAd(int p0, int p1) { }
    public void destroy() { }
    public int getECPM() {
        return eCPM;
    }

    public void sendWinNotificationWithInfo(Map<String,String> map) { }
    public void sendLossNotificationWithInfo(Map<String,String> map) { }
}
