// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import java.util.Map;
import android.app.Activity;
import android.view.ViewGroup;

public class SplashAd {
    public int eCPM;
    public boolean supportRegionClick;
    public Activity activity;
    public Object value;
    public String message;
    public com.beizi.fusion.AdListener splashListener;
    public int value2;

    public SplashAd(Activity activity, Object value, String message, com.beizi.fusion.AdListener splashListener, int value2) {
        this.activity = activity;
        this.value = value;
        this.message = message;
        this.splashListener = splashListener;
        this.value2 = value2;
    }

    public SplashAd() {
    }

    public void setSupportRegionClick(boolean p0) {
        this.supportRegionClick = p0;
    }
    public void loadAd(int p0, int p1) { }
    public void show(ViewGroup p0) { }
    public int getECPM() {
        return eCPM;
    }

    public void sendWinNotificationWithInfo(Map<String,String> map) { }
    public void sendLossNotificationWithInfo(Map<String,String> map) { }
}
