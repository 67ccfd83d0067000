// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.rewardVideo;
import java.util.Map;
import com.sigmob.windad.WindAdMetaData;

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
    public void loadAd() { }
    public WindAdMetaData getWindAdMetaData() {
        return windAdMetaData;
    }
    public void destroy() { }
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
    public void show(Object value) { }



    public int bidFloor;

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }
}
