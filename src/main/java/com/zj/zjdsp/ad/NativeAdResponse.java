package com.zj.zjdsp.ad;
import java.util.List;
import android.view.ViewGroup;
import android.view.View;
import android.app.Activity;

public class NativeAdResponse {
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
    public void bindUnifiedView(ViewGroup container, List<View> clickViews, com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener listener) {
        this.nativeAdEventListener = listener;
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
    }
    public void setNativeAdEventListener(com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener listener) {
        this.nativeAdEventListener = listener;
    }




}
