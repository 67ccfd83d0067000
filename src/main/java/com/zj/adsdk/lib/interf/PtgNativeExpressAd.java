/*
 * Contract for a loaded PTG native ad that covers two paths, as isSelfRender reports. The template
 * path uses render and an express view, and the self-render path uses registered views, a media
 * view and video start and pause.
 */
package com.zj.adsdk.lib.interf;
import java.util.List;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.adsdk.lib.model.AdBidLossReason;
import com.zj.adsdk.lib.model.AdError;
import android.view.View;

public interface PtgNativeExpressAd extends PtgAd {

    /**
     * Only the three core callbacks must be implemented; the two render callbacks do nothing by
     * default, so a listener for a self-rendered ad can leave them out.
     */
    interface AdInteractionListener {
        void onAdClicked();
        void onAdDismiss();
        void onAdShow();
        /** Template ads only: the express view failed to render. */
        default void onRenderFail(AdError adError) {
        }
        /** Template ads only: the express view is ready. */
        default void onRenderSuccess(View view) {
        }
    }

    NativeAdvertData getAdvertData();
    void setExpressInteractionListener(AdInteractionListener listener);
    void render();
    View getExpressAdView();
    boolean isSelfRender();
    void setDownloadListener(PtgAppDownloadListener listener);
    void registerAdvertViews(ZJNativeAdContainer zJNativeAdContainer, List<View> list, Object value, Object value2);
    void setVideoAdListener(PtgVideoAdListener listener);
    View getMediaView();
    void startVideo();
    void pauseVideo();



}
