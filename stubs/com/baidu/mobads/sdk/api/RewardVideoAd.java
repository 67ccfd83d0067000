// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import java.util.Map;

public interface RewardVideoAd {

    public interface RewardVideoAdListener {
        void onRewardVerify(boolean var1, Map<String, Object> var2);
        void onRewardVerify(boolean var1);
        void playCompletion();
        void onAdShow();
        void onAdClose(float v);
        void onAdClick();
        void onAdSkip(float v);
        void onAdFailed(String message);
        void onVideoDownloadFailed();
        void onAdLoaded();
        void onVideoDownloadSuccess();
    }

    String getAdDataForKey(String message);
    String getECPMLevel();
    void show();
    void setAppSid(String message);
    void setUserId(String message);
    void setExtraInfo(String message);
    void setDownloadAppConfirmPolicy(int value);
    void setBidFloor(int value);
    void load();

    boolean isReady();
}
