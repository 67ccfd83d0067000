package com.zj.zjsdk.api.v2.interstitial;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdkplug.internal.adloader.InterstitialAdLoader;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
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
        // Defaults: no user id, sound on, no flags.
        loadAd(activity, posId, "", true, 0, listener);
    }

    /**
     * Loads an interstitial for posId (flags are not read). The loader asks for the position's own
     * type: 3 for a full-screen video position (AdConfigParser "fullscreenvideoad"; AdLauncher
     * sends those here too), else 2, an interstitial position ("interstitialad").
     */
    public static void loadAd(Activity activity, String posId, String userId, boolean volumeOn, int flags,
                              ZJInterstitialAdLoadListener listener) {
        // Any configured type but 3 (full-screen video) loads as an interstitial; userId and
        // volumeOn go to the loader unchanged.
        boolean interstitial = ConfigManager.InstanceHolder.INSTANCE.getConfigValue(posId, 2) != 3;
        InterstitialAdLoader loader = new InterstitialAdLoader(activity, posId, userId, volumeOn, interstitial, listener);
        loader.requestAd();
    }

    public abstract void setAdInteractionListener(ZJInterstitialAdInteractionListener adInteractionListener);
    public abstract int getECPM();
    public abstract int getAdType();
    public abstract boolean isValid();
    /**
     * Full-screen video positions load through this class too, so it can take a reward listener.
     */
    public abstract void setRewardListener( ZJRewardListener rewardListener);
    public abstract Map<String, Object> getExtraInfo();
    public abstract void show( Activity activity);
}
