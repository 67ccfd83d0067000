// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.rewardVideo;

public class WindRewardVideoAd {
    public WindRewardAdRequest windRewardAdRequest;

    public WindRewardVideoAd(WindRewardAdRequest windRewardAdRequest) {
        this.windRewardAdRequest = windRewardAdRequest;
    }

    public WindRewardVideoAd() {
    }

    public void setWindRewardVideoAdListener(SigmobRewardLoadListener sigmobRewardLoadListener) { }
    public void loadAd() { }
    public Object getWindAdMetaData() { return null; }
    public void destroy() { }
    public void sendWinNotificationWithInfo(Map<String,Object> map) { }
    public void setBidEcpm(int value) { }
    public void sendLossNotificationWithInfo(Map<String,Object> map) { }
    public String getEcpm() { return null; }
    public boolean isReady() { return false; }
    public void show(Object value) { }

    public static class SigmobRewardLoadListener {
    }

    public static class Map {
    }

}
