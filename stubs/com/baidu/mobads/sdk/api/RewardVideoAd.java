// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** A placeholder rewarded video: load reports it loaded and cached; show plays it through at once (show, completion, reward, close). */
public class RewardVideoAd {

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

    public final Context context;
    public final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;
    private String appSid;
    private String userId;
    private String extraInfo;
    private int confirmPolicy;
    private int bidFloor;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public String getAdDataForKey(String key) { return null; }
    public String getECPMLevel() { return "0"; }
    public void setAppSid(String appSid) { this.appSid = appSid; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public void setDownloadAppConfirmPolicy(int value) { this.confirmPolicy = value; }
    public void setBidFloor(int value) { this.bidFloor = value; }

    /**
     * Loading never fails here: success is posted to the main thread; the SDK fetches an ad and
     * can report onAdFailed.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded();
                    listener.onVideoDownloadSuccess();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The SDK plays the video in its own screen and reports as it plays; here all four events fire
     * within this call.
     */
    public void show() {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
    }
}
