package com.zj.zjsdk.api.v2.draw;
import com.zj.zjsdk.api.bid.IBid;
import java.util.Map;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdInteractionListener;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdVideoListener;
import android.app.Activity;
import com.zj.zjsdkplug.internal.adloader.DrawAdLoader;

/**
 * A draw (full-screen feed video) ad of the SDK: load it for a position with loadAd, then set the
 * listeners and render it; the rendered view comes to the interaction listener.
 */
public abstract class ZJDrawAd implements IBid {

    /** Loads count draw ads of the given size in dp (0: the screen's) for posId (ad type 6). */
    public static void loadAd(String posId, int count, int widthDp, int heightDp, ZJDrawAdLoadListener listener) {
        // Nothing is returned here: the loaded ads or the error reach the listener.
        new DrawAdLoader(posId, count, widthDp, heightDp, listener).requestAd();
    }

    public abstract int getECPM();
    public abstract void enableUserControl(boolean val);
    public abstract Map<String, Object> getExtraInfo();
    public abstract void setInteractionListener( ZJDrawAdInteractionListener iListener);
    public abstract boolean isValid();
    public abstract void setVideoListener( ZJDrawAdVideoListener vListener);
    /**
     * The rendered view comes to onDrawAdRenderSuccess, so set the interaction listener before
     * this call.
     */
    public abstract void render( Activity activity);
    public abstract int getAdType();
    public abstract void isVolumeOn(boolean on);
}
