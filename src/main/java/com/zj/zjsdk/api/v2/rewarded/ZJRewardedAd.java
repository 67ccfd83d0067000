package com.zj.zjsdk.api.v2.rewarded;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdkplug.internal.adloader.RewardedAdLoader;
import java.util.Map;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdSSVListener;
import android.app.Activity;

/**
 * A rewarded video ad of the SDK: load it for a position with loadAd, then set the interaction
 * listener and show it; the listener hears show, click, close and the reward.
 */
public abstract class ZJRewardedAd implements IBid {

    /** Loads a rewarded ad for posId; the listener gets the ad or the error. */
    public static void loadAd(Activity activity, String posId, String userId, String extra, boolean volumeOn,
                              ZJRewardedAdLoadListener listener) {
        // flags defaults to 0.
        loadAd(activity, posId, userId, extra, volumeOn, 0, listener);
    }

    public static void loadAd(Activity activity, String posId, String userId, ZJRewardedAdLoadListener listener) {
        // Defaults: no extra, sound on, no flags.
        loadAd(activity, posId, userId, "", true, 0, listener);
    }

    public static void loadAd(Activity activity, String posId, String userId, String extra, boolean volumeOn,
                              int flags, ZJRewardedAdLoadListener listener) {
        // Every overload ends here; the ad or the error reaches the listener.
        new RewardedAdLoader(activity, posId, userId, extra, volumeOn, listener, flags).requestAd();
    }

    public abstract Map<String, Object> getExtraInfo();
    public abstract void setAdInteractionListener(ZJRewardedAdInteractionListener adInteractionListener);
    public abstract int getAdType();
    public abstract int getECPM();
    public abstract void setSSVListener(ZJRewardedAdSSVListener ssvListener);
    public abstract void show( Activity activity);
    public abstract boolean isValid();
}
