// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public interface FullScreenVideoAd {

    public interface FullScreenVideoAdListener {
        default void onAdSkip(float percentage) { }
        default void playCompletion() { }
        default void onAdShow() { }
        default void onAdClick() { }
        default void onAdClose(float percentage) { }
        default void onAdLoaded() { }
        default void onAdFailed(String s) { }
        default void onVideoDownloadFailed() { }
        default void onVideoDownloadSuccess() { }
    }

    void setAppSid(String message);
    void setBidFloor(int value);
    void load();
    String getECPMLevel();
    void show();

    boolean isReady();
}
