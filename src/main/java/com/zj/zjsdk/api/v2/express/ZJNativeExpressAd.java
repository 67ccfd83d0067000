package com.zj.zjsdk.api.v2.express;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdInteractionListener;
import java.util.Map;
import android.view.ViewGroup;
import android.app.Activity;
import com.zj.zjsdkplug.internal.adloader.ExpressAdLoader;

/**
 * A native express (feed) or banner ad of the SDK: load it for a position with loadAd, then set
 * the interaction listener and show it in a container.
 */
public abstract class ZJNativeExpressAd implements IBid {

    /**
     * Loads count ads of the given size in dp (0: the container's) for posId: the position's banner
     * ads (ad type 4) when banner is set, else its express ads (type 5).
     */
    public static void loadAd(Activity activity, String posId, int count, int widthDp, int heightDp, boolean volumeOn,
                              boolean banner, ZJNativeExpressAdLoadListener listener) {
        // The banner flag picks the position's banner ads over its express ads; volumeOn goes to
        // the loader as given.
        new ExpressAdLoader(activity, posId, count, widthDp, heightDp, volumeOn, banner, listener).requestAd();
    }

    public abstract void destroy();
    public abstract int getAdType();
    /**
     * Lays the ad out in the container with the given params; the two-argument showAd has no
     * params.
     */
    public abstract void showAd( Activity activity, ViewGroup container, ViewGroup.LayoutParams layoutParams);
    public abstract void render( Activity activity);
    public abstract void setInteractionListener(ZJNativeExpressAdInteractionListener iListener);
    public abstract int getECPM();
    public abstract Map<String, Object> getExtraInfo();
    public abstract boolean isValid();
    public abstract void showAd( Activity activity, ViewGroup container);
}
