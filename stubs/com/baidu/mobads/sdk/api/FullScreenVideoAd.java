// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A placeholder full-screen video: load reports it loaded and cached; show plays it through at once (show, completion, close). */
public class FullScreenVideoAd {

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

    public final Context context;
    public final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean ready;
    private String appSid;
    private int bidFloor;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) { this.appSid = appSid; }
    public void setBidFloor(int value) { this.bidFloor = value; }
    public String getECPMLevel() { return "0"; }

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
     * Sends show, completion and close at once, unlike the Baidu SDK, which first plays the video
     * in its own screen.
     */
    public void show() {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        listener.onAdShow();
        listener.playCompletion();
        listener.onAdClose(1f);
    }
}
