// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.interstitial2;
import com.qq.e.ads.cfg.VideoOption;
import java.util.Map;
import com.qq.e.comm.listeners.ADRewardListener;
import android.app.Activity;

public class UnifiedInterstitialAD {
    public int maxVideoDuration;
    public FullScreenInterstitialAdapter mediaListener;
    public int adPatternType;
    public ADRewardListener rewardListener;
    public DownloadConfirmListener downloadConfirmListener;
    public int eCPM;
    public Map<String,Object> extraInfo;
    public boolean valid;
    public Activity activity;
    public String message;
    public com.qq.e.ads.interstitial2.UnifiedInterstitialADListener interstitialListenerBase;

    public UnifiedInterstitialAD(Activity activity, String message, com.qq.e.ads.interstitial2.UnifiedInterstitialADListener interstitialListenerBase) {
        this.activity = activity;
        this.message = message;
        this.interstitialListenerBase = interstitialListenerBase;
    }

    public UnifiedInterstitialAD() {
    }

    public boolean isValid() {
        return valid;
    }
    public Map<String,Object> getExtraInfo() {
        return extraInfo;
    }
    public int getECPM() {
        return eCPM;
    }
    public void destroy() { }
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }
    public void setRewardListener(ADRewardListener aDRewardListener) {
        this.rewardListener = aDRewardListener;
    }
    public int getAdPatternType() {
        return adPatternType;
    }
    public void setMediaListener(FullScreenInterstitialAdapter fullScreenInterstitialAdapter) {
        this.mediaListener = fullScreenInterstitialAdapter;
    }
    public void showFullScreenAD(Activity activity) { }
    public void setMaxVideoDuration(int value) {
        this.maxVideoDuration = value;
    }
    public void loadAD() { }
    public void loadFullScreenAD() { }
    public void show(Activity activity) { }
    public void close() { }

    public static class DownloadConfirmListener {
    }

    public static class FullScreenInterstitialAdapter {
        public VideoOption videoOption;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }
}
