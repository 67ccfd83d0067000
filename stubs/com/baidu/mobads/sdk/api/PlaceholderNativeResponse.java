// Stand-in for the Baidu Mobads ad SDK (not served by any registry): the placeholder feed ad BaiduNativeManager loads; fetches nothing.
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/** Titled "Ad", no picture or video: registered with the host's views it is exposed once on screen, a tap on them is a click. */
final class PlaceholderNativeResponse implements NativeResponse {
    private static final int ACTION_PAGE = 1;
    private boolean exposed;

    @Override public MaterialType getMaterialType() { return MaterialType.NORMAL; }
    @Override public String getAdDataForKey(String key) { return null; }
    @Override public int getDuration() { return 0; }
    /**
     * Every response here gives the price level "0"; the SDK gives the level of the ad it served.
     */
    @Override public String getECPMLevel() { return "0"; }
    @Override public boolean isReady(Object value) { return true; }
    @Override public int getAdActionType() { return ACTION_PAGE; }
    @Override public String getBaiduLogoUrl() { return ""; }
    @Override public String getImageUrl() { return ""; }
    @Override public String getTitle() { return "Ad"; }
    @Override public String getDesc() { return "Ad"; }
    @Override public View renderShakeView(int width, int height, AdShakeViewListener listener) { return null; }
    @Override public void renderSlideView(int value, int value2, int value3, Object value4) { }
    @Override public String getActButtonString() { return "View"; }
    @Override public String getIconUrl() { return ""; }
    @Override public List<DislikeEvent> getDislikeList() { return Collections.emptyList(); }
    @Override public void dislikeClick(DislikeEvent event) { }
    @Override public List<String> getMultiPicUrls() { return Collections.emptyList(); }
    @Override public int getMainPicHeight() { return 0; }
    @Override public int getMainPicWidth() { return 0; }
    @Override public String getBrandName() { return "Ad"; }
    @Override public String getAdLogoUrl() { return ""; }
    @Override public int getDownloadStatus() { return -1; }
    @Override public String getAppVersion() { return ""; }
    @Override public String getAppPackage() { return ""; }
    @Override public String getPublisher() { return ""; }
    @Override public String getAppPrivacyLink() { return ""; }
    @Override public String getAppFunctionLink() { return ""; }
    @Override public int getAppSize() { return 0; }
    @Override public String getAppPermissionLink() { return ""; }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, Object creativeViews,
                                           final AdInteractionListener listener) {
        if (listener == null) return;
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        if (container == null) return;
        // Exposure here is reported once the container is attached to a window, whether or not the
        // ad can be seen; the SDK reports it when the ad is actually shown on screen.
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

    private void expose(AdInteractionListener listener) {
        if (!exposed) listener.onADExposed();
        exposed = true;
    }
}
