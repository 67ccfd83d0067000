// Stand-in for the Sigmob ad SDK (not served by any registry): the placeholder native ad WindNativeUnifiedAd loads; fetches nothing.
package com.sigmob.windad.natives;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdMetaData;

import java.util.Collections;
import java.util.List;

/** Titled "Ad", no picture or video: bound to the host's views it is exposed once on screen, a tap on them is a click. */
final class PlaceholderNativeAdData implements WindNativeAdData {
    private static final int PATTERN_IMAGE = 1;
    private static final int INTERACTION_PAGE = 1;
    private final String placementId;
    private boolean exposed;

    PlaceholderNativeAdData(String placementId) {
        this.placementId = placementId;
    }

    @Override public AdAppInfo getAdAppInfo() { return null; }
    @Override public int getAdPatternType() { return PATTERN_IMAGE; }
    @Override public List<SigImage> getImageList() { return Collections.emptyList(); }
    @Override public String getVideoCoverImageUrl() { return ""; }
    @Override public String getTitle() { return "Ad"; }
    @Override public WindAdMetaData getWindAdMetaData() { return new WindAdMetaData(placementId); }
    @Override public int getInteractionType() { return INTERACTION_PAGE; }
    /**
     * Both media binds do nothing in this stub, whereas the Sigmob SDK renders the ad's picture or
     * video into the container.
     */
    @Override public void bindMediaView(ViewGroup container, NativeADEventListener listener) { }
    @Override public void bindMediaViewWithoutAppInfo(ViewGroup container, NativeADEventListener listener) { }
    @Override public void destroy() { }
    @Override public String getIconUrl() { return ""; }
    @Override public String getDesc() { return "Ad"; }
    @Override public String getCTAText() { return "View"; }
    @Override public Bitmap getAdLogo() { return null; }
    @Override public int getVideoWidth() { return 0; }
    @Override public int getVideoHeight() { return 0; }

    @Override
    public void bindViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View closeView,
                                       final NativeADEventListener listener) {
        if (listener == null) return;
        for (List<View> views : java.util.Arrays.asList(clickViews, creativeViews)) {
            if (views == null) continue;
            for (View view : views) {
                if (view != null) view.setOnClickListener(v -> listener.onAdClicked());
            }
        }
        if (container == null) return;
        if (container.isAttachedToWindow()) {
            expose(listener);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                expose(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose(NativeADEventListener listener) {
        if (!exposed) listener.onAdExposed();
        exposed = true;
    }
}
