// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public interface FullScreenVideoAd {

    public interface FullScreenVideoAdListener {
        void onAdSkip(float percentage);
        void playCompletion();
        void onAdShow();
        void onAdClick();
        void onAdClose(float percentage);
        void onAdLoaded();
        void onAdFailed(String s);
        void onVideoDownloadFailed();
        void onVideoDownloadSuccess();
    }

    void setAppSid(String message);
    void setBidFloor(int value);
    void load();
    String getECPMLevel();
    void show();

    boolean isReady();
}
