// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.rewardvideo;
import android.content.Context;
import java.util.Map;

public class RewardVideoAD {
    public int rewardAdType;
    public DownloadConfirmListener downloadConfirmListener;
    public int eCPM;
    public Map<String,Object> extraInfo;
    public boolean valid;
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
    public boolean isValid() {
        return valid;
    }
    public Map<String,Object> getExtraInfo() {
        return extraInfo;
    }
    public void sendWinNotification(HashMap<String,Object> hashMap) { }
    public void sendLossNotification(Map<String,Object> map) { }
    public int getECPM() {
        return eCPM;
    }
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }
    public void showAD() { }
    public void loadAD() { }
    public int getRewardAdType() {
        return rewardAdType;
    }
    public static class HashMap {
    }

    public static class DownloadConfirmListener {
        public ServerSideVerificationOptions serverSideVerificationOptions;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions serverSideVerificationOptions) {
        this.serverSideVerificationOptions = serverSideVerificationOptions;
    }
}
