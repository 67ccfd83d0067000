/*
 * Holds one self-rendered ad's material in public fields, each read through a getter, and links
 * the ad to host views. registerViewForInteraction puts click handlers on the given views and
 * reports the show once, when the container is or becomes attached to a window. The shown flag
 * lives on the ad itself, so a second registration never reports a second show.
 */
package com.zj.adx.sdk.interf;
import java.util.List;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.adx.sdk.api.QlickVideo;
import com.zj.adx.sdk.api.QlickImage;
import android.view.View;

/**
 * Stand-in for the Qlick ADX's self-rendered ad (an ad service, not rebuilt; it fetches nothing).
 * A self-rendered ad of the ADX: its material, and the host views it is bound to report show and click.
 */
public class QlickRenderAd implements QlickNativeAd {
    public QlickAppDownloadListener downloadListener;
    public int interactionType;
    public List<QlickVideo> videoList;
    public String title;
    public String source;
    public int imageMode;
    public List<QlickImage> imageList;
    public QlickImage logo;
    public String content;
    public com.zj.adx.sdk.api.QlickAppInfo appInfo;
    public String buttonText;
    public String price;
    public String creative_id;

    public String getCreative_id() {
        return creative_id;
    }
    public String getPrice() {
        return price;
    }
    public String getButtonText() {
        return buttonText;
    }
    public com.zj.adx.sdk.api.QlickAppInfo getAppInfo() {
        return appInfo;
    }
    public String getContent() {
        return content;
    }
    public QlickImage getLogo() {
        return logo;
    }
    public List<QlickImage> getImageList() {
        return imageList;
    }
    public int getImageMode() {
        return imageMode;
    }
    public String getSource() {
        return source;
    }
    public String getTitle() {
        return title;
    }
    public List<QlickVideo> getVideoList() {
        return videoList;
    }
    public int getInteractionType() {
        return interactionType;
    }
    public void setDownloadListener(QlickAppDownloadListener listener) {
        this.downloadListener = listener;
    }
    /**
     * Per ad, set after the first reported show and never reset, not even by destroy.
     */
    private boolean shown;

    /** A tap on a registered view is a click; the container on screen is the show (once). */
    public void registerViewForInteraction(ZJNativeAdContainer container, List<View> clickViews, final QlickNativeAd.AdInteractionListener listener) {
        // With no listener nothing is wired at all, not even the click handlers.
        if (listener == null) return;
        if (clickViews != null) {
            for (View view : clickViews) {
                // Replaces any click listener already on the view, and every tap is reported, not
                // just the first.
                if (view != null) view.setOnClickListener(v -> listener.onAdClicked(v, QlickRenderAd.this));
            }
        }
        // A null container leaves the clicks wired but never reports a show.
        if (container == null) return;
        if (container.isAttachedToWindow()) {
            show(listener);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removes itself first, so a later detach and reattach does not run show again
                // through this listener.
                v.removeOnAttachStateChangeListener(this);
                show(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void show(QlickNativeAd.AdInteractionListener listener) {
        // Only the first call reaches onAdShow, so a listener passed in a later registration is
        // never told of the show.
        if (!shown) listener.onAdShow(this);
        shown = true;
    }
    /**
     * Does nothing: the click handlers and any pending attach listener stay on the host views.
     */
    public void destroy() { }



}
