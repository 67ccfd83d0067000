/*
 * Holds one JuTui native ad as public fields with plain getters, and wires it to the host's views.
 * bindAdToView makes each registered view report a click to nativeAdEventListener. It reports the
 * exposure once the container is on screen, either at once or from an attach listener. Both paths
 * read the listener only when the tap or attach happens and skip the callback while it is null, so
 * setNativeAdEventListener should be called before binding.
 */
package com.zj.ads.core.nativead;
import java.util.List;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.ads.core.modle.AppInformation;
import android.content.Context;
import android.view.View;
import android.app.Activity;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;

/**
 * Stand-in for the JuTui ad network's native ad (an ad service, not rebuilt; it fetches nothing):
 * the placeholder JuTuiNativeAd loads, titled "Ad"; the host's registered views report a tap as a
 * click and the container on screen as the exposure.
 */
public class JuTuiNativeAdData implements IJuTuiBiddingAdData {
    public View adMediaView;
    public NativeVideoListener videoListener;
    public NativeAdEventListener nativeAdEventListener;
    /**
     * Only read by isValid; no method in this class writes it.
     */
    public boolean valid;
    public String logoUrl;
    public java.util.List<String> imgUrls;
    public String description;
    public String appName;
    public AppInformation appInformation;
    public long ecpm;
    public String creativeId;
    public String imgUrl;
    public String title;
    public String source;
    public int adMaterialType;

    public int getAdMaterialType() {
        return adMaterialType;
    }
    public String getSource() {
        return source;
    }
    public String getTitle() {
        return title;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public String getCreativeId() {
        return creativeId;
    }
    public void notifyWin(int p0) { }
    public View getShakeView(Context p0) { return null; }
    public long getEcpm() {
        return ecpm;
    }
    public AppInformation getAppInformation() {
        return appInformation;
    }
    public String getAppName() {
        return appName;
    }
    public String getDescription() {
        return description;
    }
    public java.util.List<String> getImgUrls() {
        return imgUrls;
    }
    public String getLogoUrl() {
        return logoUrl;
    }
    public boolean isValid() {
        return valid;
    }
    public void setNativeAdEventListener(NativeAdEventListener p0) {
        this.nativeAdEventListener = p0;
    }
    /**
     * Latched by the first expose call, so a second bindAdToView or a re-attach reports no further
     * exposure. It is set even when no listener is present, so an exposure that happens before
     * setNativeAdEventListener is never reported later.
     */
    private boolean exposed;

    /** A tap on a registered view is a click; the container on screen is the exposure (once). */
    public void bindAdToView(Activity activity, ZJNativeAdContainer container, List<View> clickViews, Object extra) {
        if (clickViews != null) {
            for (View view : clickViews) {
                // Each tap reads the listener at tap time, so a listener set after binding still
                // gets clicks; null entries in the list are skipped.
                if (view != null) view.setOnClickListener(v -> { if (nativeAdEventListener != null) nativeAdEventListener.onAdClicked(); });
            }
        }
        // Without a container there is no exposure report, but the click listeners above are
        // already in place.
        if (container == null) return;
        if (container.isAttachedToWindow()) {
            expose();
            return;
        }
        // The container is not on screen yet, so the exposure waits for its first attach.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing itself first keeps a later detach and re-attach from calling expose
                // again.
                v.removeOnAttachStateChangeListener(this);
                expose();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose() {
        if (!exposed && nativeAdEventListener != null) nativeAdEventListener.onAdExposed();
        exposed = true;
    }
    public void setVideoListener(NativeVideoListener p0) {
        this.videoListener = p0;
    }
    public View getAdMediaView() {
        return adMediaView;
    }
    public void destroy() { }



    public void notifyLoss(int p0, IJuTuiBiddingAdData.LOSS_REASON p1, String p2) { }


}
