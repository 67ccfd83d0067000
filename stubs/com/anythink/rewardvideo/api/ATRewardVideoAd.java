// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.rewardvideo.api;
import android.content.Context;
import java.util.Map;
import android.app.Activity;

public class ATRewardVideoAd {
    public boolean adReady;
    public com.anythink.rewardvideo.api.ATRewardVideoListener adListener;
    public Context context;
    public String message;

    public ATRewardVideoAd(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public ATRewardVideoAd() {
    }

    public void setLocalExtra(Map<String,Object> map) { }
    public void setAdListener(com.anythink.rewardvideo.api.ATRewardVideoListener loaderListener) {
        this.adListener = loaderListener;
    }
    public void load() { }
    public boolean isAdReady() {
        return adReady;
    }
    public void show(Activity activity) { }
    public double checkAdStatus() { return 0; }

}
