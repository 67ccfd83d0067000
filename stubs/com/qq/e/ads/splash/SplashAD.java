// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.splash;
import android.app.Activity;
import java.util.Map;
import com.qq.e.comm.listeners.ADRewardListener;
import android.view.ViewGroup;

public class SplashAD {
    public DownloadConfirmListener downloadConfirmListener;
    public boolean valid;
    public int eCPM;
    public ADRewardListener rewardListener;
    public Map<String,Object> extraInfo;
    public Activity activity;
    public String message;
    public com.qq.e.ads.splash.SplashADListener splashAdListener2;
    public int value;

    public SplashAD(Activity activity, String message, com.qq.e.ads.splash.SplashADListener splashAdListener2, int value) {
        this.activity = activity;
        this.message = message;
        this.splashAdListener2 = splashAdListener2;
        this.value = value;
    }

    public SplashAD() {
    }

    public Map<String,Object> getExtraInfo() {
        return extraInfo;
    }
    public void setRewardListener(ADRewardListener p0) {
        this.rewardListener = p0;
    }
    public int getECPM() {
        return eCPM;
    }
    public boolean isValid() {
        return valid;
    }
    public void setDownloadConfirmListener(DownloadConfirmListener p0) {
        this.downloadConfirmListener = p0;
    }
    public void showFullScreenAd(ViewGroup p0) { }
    public void showAd(ViewGroup p0) { }
    public void fetchFullScreenAdOnly() { }
    public void fetchAdOnly() { }

    public static class DownloadConfirmListener {
    }

}
