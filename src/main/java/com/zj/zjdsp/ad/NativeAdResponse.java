/*
 * Holds one native ad's material as public fields with getters, and ties a view to an event
 * listener that hears one exposure and each click. placeholder builds a response titled "Ad" whose
 * own view, from JXAd.adView, clicks through click(). bindView puts that view into a container,
 * while bindUnifiedView instead wires the host's click views and watches the container. The
 * listener belongs to whichever of bindView, bindUnifiedView or setNativeAdEventListener ran last.
 * Exposure goes through expose(), guarded by one exposed flag for the whole response, when a
 * watched view first attaches to a window.
 */
package com.zj.zjdsp.ad;
import java.util.List;
import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.app.Activity;

/**
 * Stand-in for the JX ad network's native ad (an ad service, not rebuilt; it fetches nothing).
 * One JX native ad: its material, and its view (template ads) or the host's views (unified ads,
 * bindUnifiedView) that report its exposure once on screen and a click when tapped to the event
 * listener set last.
 */
public class NativeAdResponse {
    /**
     * The only receiver of click() and expose(); while it is null, taps are dropped and no
     * exposure is counted.
     */
    public com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener nativeAdEventListener;
    public View nativeView;
    public com.zj.zjdsp.ad.model.ComplianceInfo complianceInfo;
    public String title;
    public String logoUrl;
    public String textLogoUrl;
    public int materialType;
    public int pictureWidth;
    public List<String> imageUrls;
    public int pictureHeight;
    public String iconUrl;
    public String description;
    public String imageUrl;
    public String buttonText;
    public int interactionType;
    public boolean video;
    public int price;
    public List<String> videoUrls;
    public int adWidth;

    public void setAdWidth(int width) {
        this.adWidth = width;
    }
    public String advertiser;

    public List<String> getVideoUrls() {
        return videoUrls;
    }
    public String getAdvertiser() {
        return advertiser;
    }

    public int getPrice() {
        return price;
    }
    public void destroy() { }
    public boolean isVideo() {
        return video;
    }
    public int getInteractionType() {
        return interactionType;
    }
    public String getButtonText() {
        return buttonText;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public View getVideoView(android.content.Context context) { return null; }
    /**
     * Replaces any click listener each given view already had, and watches the container rather
     * than nativeView, so whichever view attaches first gives the single exposure.
     */
    public void bindUnifiedView(ViewGroup container, List<View> clickViews, com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener listener) {
        this.nativeAdEventListener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> click());
            }
        }
        // If the placeholder's own view already reported the exposure, this adds no second one,
        // because exposed is shared.
        onScreen(container);
    }
    public void addShakeView(ViewGroup container, int width, float radius) { }
    public String getDescription() {
        return description;
    }
    public String getIconUrl() {
        return iconUrl;
    }
    public int getPictureHeight() {
        return pictureHeight;
    }
    public List<String> getImageUrls() {
        return imageUrls;
    }
    public int getPictureWidth() {
        return pictureWidth;
    }
    public int getMaterialType() {
        return materialType;
    }
    public String getTextLogoUrl() {
        return textLogoUrl;
    }
    public String getLogoUrl() {
        return logoUrl;
    }
    public String getTitle() {
        return title;
    }
    public boolean hasExpired() { return false; }
    public com.zj.zjdsp.ad.model.ComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }
    public View getNativeView() {
        return nativeView;
    }
    public void showCloseButton(boolean enabled) { }
    public void bindView(ViewGroup container, com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener listener) {
        this.nativeAdEventListener = listener;
        // Adds nativeView only when it has no parent, since adding a parented view throws; if it
        // already sits in another container it stays there.
        if (nativeView != null && nativeView.getParent() == null) {
            container.addView(nativeView);
        }
    }

    /** The placeholder the JX stand-in hands out: title "Ad" and a solid "Ad" view. */
    static NativeAdResponse placeholder(Context context) {
        final NativeAdResponse response = new NativeAdResponse();
        response.title = "Ad";
        response.description = "Ad";
        response.buttonText = "Open";
        // The view's tap goes through response::click, so it reaches whatever listener is set at
        // tap time, not at creation.
        View view = JXAd.adView(context, response::click);
        response.nativeView = view;
        // Runs before any listener can be set, so the exposure reaches a listener only if one is
        // set before the view attaches to a window.
        response.onScreen(view);
        return response;
    }

    /**
     * One flag per response, so at most one onADExposed is sent however many views or containers
     * are watched.
     */
    private boolean exposed;

    private void click() {
        if (nativeAdEventListener != null) {
            nativeAdEventListener.onAdClick();
        }
    }

    /** Reports the exposure once, the first time the view is on screen. */
    private void onScreen(View view) {
        // A view already on screen is reported at once; otherwise the report waits for the first
        // attach.
        if (view.isAttachedToWindow()) {
            expose();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Unregisters on the first attach, so later detach and re-attach cycles of the
                // same view never call expose again.
                v.removeOnAttachStateChangeListener(this);
                expose();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose() {
        // exposed is set only when a listener is present, so an attach with no listener leaves it
        // false and a later bindUnifiedView can still report.
        if (!exposed && nativeAdEventListener != null) {
            exposed = true;
            nativeAdEventListener.onADExposed();
        }
    }
    public void setNativeAdEventListener(com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener listener) {
        this.nativeAdEventListener = listener;
    }




}
