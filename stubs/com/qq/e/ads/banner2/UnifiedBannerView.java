// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.banner2;
import android.app.Activity;
import java.util.Map;
import android.view.ViewParent;

public class UnifiedBannerView {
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

    public void setRefresh(int value) { }
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) { }
    public void loadAD() { }
    public Map<String,Object> getExtraInfo() { return null; }
    public int getECPM() { return 0; }
    public ViewParent getParent() { return null; }
    public void destroy() { }
    public boolean isValid() { return false; }

    public static class DownloadConfirmListener {
    }

}
