// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.banner2;
import java.util.HashMap;
import android.app.Activity;
import java.util.Map;
import android.view.ViewParent;

public class UnifiedBannerView {
    public boolean valid;
    public ViewParent parent;
    public int eCPM;
    public Map<String,Object> extraInfo;
    public com.qq.e.comm.compliance.DownloadConfirmListener downloadConfirmListener;
    public int refresh;
    public Activity activity;
    public String message;
    public com.qq.e.ads.banner2.UnifiedBannerADListener bannerAdListenerBase;

    public UnifiedBannerView(Activity activity, String message, com.qq.e.ads.banner2.UnifiedBannerADListener bannerAdListenerBase) {
        this.activity = activity;
        this.message = message;
        this.bannerAdListenerBase = bannerAdListenerBase;
    }

    public UnifiedBannerView() {
    }

    public void setRefresh(int value) {
        this.refresh = value;
    }
    public void setDownloadConfirmListener(com.qq.e.comm.compliance.DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }
    public void loadAD() { }
    public Map<String,Object> getExtraInfo() {
        return extraInfo;
    }
    public int getECPM() {
        return eCPM;
    }
    public ViewParent getParent() {
        return parent;
    }
    public void destroy() { }
    public boolean isValid() {
        return valid;
    }

    public void sendWinNotification(HashMap<String,Object> hashMap) { }
    public void sendLossNotification(Map<String,Object> map) { }
}
