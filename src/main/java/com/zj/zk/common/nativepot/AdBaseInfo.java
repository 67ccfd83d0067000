package com.zj.zk.common.nativepot;
import java.util.List;

public class AdBaseInfo {

    public static class WMDownloadAppInfo {
        public String appVersion;
        public String appName;
        public String getAppName() {
            return appName;
        }
        public String getAppVersion() {
            return appVersion;
        }
        public String videoUrl;
        public WMDownloadAppInfo downloadAppInfo;
        public String adLogoUrl;
        public String desc;
        public String title;
        public String iconURL;
        public List<String> imageUrls;
        public String imageUrl;
        public int interactionType;
        public int materialType;
    }

    public int getMaterialType() {
        return materialType;
    }
    public static final Object MaterialType = 0;
    public int getInteractionType() {
        return interactionType;
    }
    public static final Object InteractionType = 0;
    public String getImageUrl() {
        return imageUrl;
    }
    public List<String> getImageUrls() {
        return imageUrls;
    }
    public String getIconURL() {
        return iconURL;
    }
    public String getTitle() {
        return title;
    }
    public String getDesc() {
        return desc;
    }
    public String getAdLogoUrl() {
        return adLogoUrl;
    }
    public WMDownloadAppInfo getDownloadAppInfo() {
        return downloadAppInfo;
    }
    public String getVideoUrl() {
        return videoUrl;
    }

}
