package com.zj.zjsdk.api.v2.interstitial;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdkplug.internal.adloader.InterstitialAdLoader;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import java.util.Map;
import android.app.Activity;

/**
 * An interstitial ad of the SDK: load it for a position with loadAd, then set the interaction
 * listener and show it.
 */
public abstract class ZJInterstitialAd implements IBid {

    public static void loadAd(Activity activity, String posId, ZJInterstitialAdLoadListener listener) {
        loadAd(activity, posId, "", true, 0, listener);
    }

    /**
     * Loads an interstitial for posId (flags are not read). The loader asks for ad type 2, the
     * type of an interstitial position (AdConfigParser: "interstitialad").
     */
    public static void loadAd(Activity activity, String posId, String userId, boolean volumeOn, int flags,
                              ZJInterstitialAdLoadListener listener) {
        InterstitialAdLoader loader = new InterstitialAdLoader(activity, posId, userId, volumeOn, true, listener);
        loader.requestAd();
    }

    public abstract void setAdInteractionListener(ZJInterstitialAdInteractionListener adInteractionListener);
    public abstract int getECPM();
    public abstract int getAdType();
    public abstract boolean isValid();
    public abstract void setRewardListener( ZJRewardListener rewardListener);
    public abstract Map<String, Object> getExtraInfo();
    public abstract void show( Activity activity);
}
