// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import java.util.Map;

public interface RewardVideoAd {

    public interface RewardVideoAdListener {
        default void onRewardVerify(boolean var1, Map<String, Object> var2) { }
        default void onRewardVerify(boolean var1) { }
        default void playCompletion() { }
        default void onAdShow() { }
        default void onAdClose(float v) { }
        default void onAdClick() { }
        default void onAdSkip(float v) { }
        default void onAdFailed(String message) { }
        default void onVideoDownloadFailed() { }
        default void onAdLoaded() { }
        default void onVideoDownloadSuccess() { }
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
