package com.zj.zjsdk.api.v2.splash;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdInteractionListener;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.adloader.SplashAdLoader;
import android.app.Activity;
import android.view.ViewGroup;
import java.util.Map;

/**
 * A splash ad of the SDK: load it for a position with loadAd, then set the interaction listener
 * and show it in the host's container; the listener hears show, click and close.
 */
public abstract class ZJSplashAd implements IBid {

    /** Loads a splash of widthDp x heightDp (0: the network's own size) for posId (ad type 0). */
    public static void loadAd(Activity activity, String posId, int widthDp, int heightDp, ZJSplashAdLoadListener listener) {
        // Nothing is returned here: the ad or the error reaches the listener.
        new SplashAdLoader(activity, posId, widthDp, heightDp, listener).requestAd();
    }

    public abstract void setAdInteractionListener(ZJSplashAdInteractionListener listener);
    public abstract int getECPM();
    public abstract void setRewardListener( ZJRewardListener listener);
    public abstract boolean isValid();
    /**
     * Set the interaction listener before this call to hear show, click and close.
     */
    public abstract void show(ViewGroup container);
    public abstract Map<String, Object> getExtraInfo();
}
