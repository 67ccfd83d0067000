// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import com.octopus.ad.model.ComplianceInfo;
import java.util.ArrayList;
import com.octopus.ad.internal.video.VideoStateListener;
import android.view.View;
import android.app.Activity;
import java.util.List;

public class NativeAdResponse {
    public ComplianceInfo complianceInfo;
    public String textLogoUrl;
    public int pictureHeight;
    public int pictureWidth;
    public ArrayList<String> imageUrls;
    public boolean autoFitWidth;
    public String description;
    public String iconUrl;
    public String logoUrl;
    public String buttonText;
    public VideoStateListener videoStateListener;
    public boolean video;
    public int interactionType;
    public com.octopus.ad.internal.nativead.NativeAdEventListener nativeAdEventListener;
    public int price;
    public View nativeView;
    public String title;
    public String advertiser;
    public List<String> videoUrls;
    public String imageUrl;
    public int materialType;

    public int getMaterialType() {
        return materialType;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public List<String> getVideoUrls() {
        return videoUrls;
    }
    public String getAdvertiser() {
        return advertiser;
    }
    public String getTitle() {
        return title;
    }
    public View getNativeView() {
        return nativeView;
    }
    public void destroy() { }
    public boolean hasExpired() { return false; }
    public int getPrice() {
        return price;
    }
    public void setNativeAdEventListener(com.octopus.ad.internal.nativead.NativeAdEventListener nativeAdAdapter) {
        this.nativeAdEventListener = nativeAdAdapter;
    }
    public int getInteractionType() {
        return interactionType;
    }
    public boolean isVideo() {
        return video;
    }
    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }
    /**
     * Gives null in this stub, where the real SDK gives a view that plays the video ad.
     */
    public View getVideoView(android.content.Context context) { return null; }
    public String getButtonText() {
        return buttonText;
    }
    public void addShakeView(android.view.ViewGroup container, int width, float radius) { }
    public String getLogoUrl() {
        return logoUrl;
    }
    public String getIconUrl() {
        return iconUrl;
    }
    public String getDescription() {
        return description;
    }
    /**
     * Only keeps the listener: the container and click views are ignored, so no click is ever
     * reported, unlike the real SDK, which wires these views to the listener.
     */
    public void bindUnifiedView(android.view.ViewGroup container, List<View> clickViews, com.octopus.ad.internal.nativead.NativeAdEventListener listener) {
        this.nativeAdEventListener = listener;
    }
    public void setAutoFitWidth(boolean enabled) {
        this.autoFitWidth = enabled;
    }
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }
    public int getPictureWidth() {
        return pictureWidth;
    }
    public int getPictureHeight() {
        return pictureHeight;
    }
    public String getTextLogoUrl() {
        return textLogoUrl;
    }
    public ComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }
    public int adWidth;

    public void setAdWidth(int value) {
        this.adWidth = value;
    }


}
