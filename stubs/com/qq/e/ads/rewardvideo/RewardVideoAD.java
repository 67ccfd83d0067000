// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.rewardvideo;
import android.content.Context;
import java.util.Map;

public class RewardVideoAD {
    public Context context;
    public String message;
    public com.qq.e.ads.rewardvideo.RewardVideoADListener rewardAdListener;
    public boolean enabled;

    public RewardVideoAD(Context context, String message, com.qq.e.ads.rewardvideo.RewardVideoADListener rewardAdListener, boolean enabled) {
        this.context = context;
        this.message = message;
        this.rewardAdListener = rewardAdListener;
        this.enabled = enabled;
    }

    public RewardVideoAD() {
    }

    public boolean hasShown() { return false; }
    public boolean isValid() { return false; }

    public Map<String,Object> getExtraInfo() { return null; }
    public void sendWinNotification(HashMap<String,Object> hashMap) { }
    public void sendLossNotification(Map<String,Object> map) { }
    public int getECPM() { return 0; }
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) { }
    public void showAD() { }
    public void loadAD() { }
    public int getRewardAdType() { return 0; }

    public static class HashMap {
    }

    public static class DownloadConfirmListener {
    }

}
