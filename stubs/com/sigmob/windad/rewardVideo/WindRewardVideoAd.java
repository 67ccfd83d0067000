// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.rewardVideo;
import java.util.Map;
import com.sigmob.windad.WindAdMetaData;
import android.os.Handler;
import android.os.Looper;

/** A placeholder rewarded video: load reports it loaded; show plays it through at once (start, end, reward, close). */

public class WindRewardVideoAd {
    public boolean ready;
    public String ecpm;
    public int bidEcpm;
    public WindAdMetaData windAdMetaData;
    public com.sigmob.windad.rewardVideo.WindRewardVideoAdListener windRewardVideoAdListener;
    public WindRewardAdRequest windRewardAdRequest;

    public WindRewardVideoAd(WindRewardAdRequest windRewardAdRequest) {
        this.windRewardAdRequest = windRewardAdRequest;
    }

    public WindRewardVideoAd() {
    }

    public void setWindRewardVideoAdListener(com.sigmob.windad.rewardVideo.WindRewardVideoAdListener sigmobRewardLoadListener) {
        this.windRewardVideoAdListener = sigmobRewardLoadListener;
    }
    /**
     * Loading always succeeds here after one post to the main thread, with nothing fetched, unlike
     * the SDK.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (ecpm == null) ecpm = "0";
                if (windRewardVideoAdListener != null) {
                    windRewardVideoAdListener.onRewardAdPreLoadSuccess(placementId());
                    windRewardVideoAdListener.onRewardAdLoadSuccess(placementId());
                }
            }
        });
    }

    private String placementId() {
        return windRewardAdRequest != null ? windRewardAdRequest.placementId : "";
    }
    public WindAdMetaData getWindAdMetaData() {
        return windAdMetaData;
    }
    public void destroy() { ready = false; windRewardVideoAdListener = null; }
    public void sendWinNotificationWithInfo(Map<String,Object> map) { }
    public void setBidEcpm(int value) {
        this.bidEcpm = value;
    }
    public void sendLossNotificationWithInfo(Map<String,Object> map) { }
    public String getEcpm() {
        return ecpm;
    }
    public boolean isReady() {
        return ready;
    }
    /**
     * Showing here displays nothing and fires start, end, a granted reward and close at once,
     * while the SDK plays the video and reports these as it is watched.
     */
    public void show(Object options) {
        if (!ready || windRewardVideoAdListener == null) return;
        ready = false;
        String id = placementId();
        windRewardVideoAdListener.onRewardAdPlayStart(id);
        windRewardVideoAdListener.onRewardAdPlayEnd(id);
        WindRewardInfo info = new WindRewardInfo();
        info.reward = true;
        windRewardVideoAdListener.onRewardAdRewarded(info, id);
        windRewardVideoAdListener.onRewardAdClosed(id);
    }



    public int bidFloor;

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }
}
