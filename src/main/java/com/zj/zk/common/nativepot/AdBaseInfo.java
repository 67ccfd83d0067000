package com.zj.zk.common.nativepot;
import java.util.List;

/** What a WM native ad tells about itself: texts, images, video, logo, material and click type. */
public class AdBaseInfo {

    /** The app a download ad installs, with its compliance details. */
    public static class WMDownloadAppInfo {
        public String appVersion;
        public String appName;
        public String appDeveloper;
        public String privacyUrl;
        public String appDescUrl;
        public String permissionUrl;
        public long appSize;
        /**
         * Returned as held, not copied, so a caller that changes the list changes this info.
         */
        public List<WMPermission> permissionList;

        public String getAppName() {
            return appName;
        }
        public String getAppVersion() {
            return appVersion;
        }
        public String getAppDeveloper() {
            return appDeveloper;
        }
        public String getPrivacyUrl() {
            return privacyUrl;
        }
        public String getAppDescUrl() {
            return appDescUrl;
        }
        public String getPermissionUrl() {
            return permissionUrl;
        }
        public long getAppSize() {
            return appSize;
        }
        public List<WMPermission> getPermissionList() {
            return permissionList;
        }
    }

    /**
     * All fields are public and unchecked, so any may be null. The getters return them exactly as
     * set.
     */
    public String videoUrl;
    public WMDownloadAppInfo downloadAppInfo;
    public String adLogoUrl;
    public String desc;
    public String title;
    public String iconURL;
    public List<String> imageUrls;
    /**
     * imageUrl and imageUrls are separate fields, and setting one never fills the other.
     */
    public String imageUrl;
    public InteractionType interactionType;
    /**
     * A freshly built info has both the material type and the interaction type null until they are
     * assigned.
     */
    public MaterialType materialType;

    /** What the ad shows: a plain image or a video. */
    public enum MaterialType { NORMAL, VIDEO, HTML }

    /** What a click does: open a page or download an app. */
    public enum InteractionType { BROWSER, DOWNLOAD }

    public MaterialType getMaterialType() {
        return materialType;
    }
    public InteractionType getInteractionType() {
        return interactionType;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    /**
     * Returned as held, not copied.
     */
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
