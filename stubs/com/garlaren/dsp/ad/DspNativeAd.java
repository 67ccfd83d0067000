// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import com.bytedance.sdk.openadsdk.TTImage;
import java.util.List;
import com.garlaren.dsp.api.BidFailedReason;
import android.view.ViewGroup;
import android.view.View;

public interface DspNativeAd extends com.garlaren.dsp.api.IBid {

    interface InteractionListener {
        default void onNativeAdShow() { }
        default void onNativeAdClick() { }
        default void onNativeAdError(int errCode, String errMsg) { }
        default void onDownloadConfirmDialogShow() { }
        default void onDownloadConfirmDialogDismiss() { }
    }

    interface VideoListener {
        default void onVideoPlayStart() { }
        default void onVideoPlayError(int errCode, String errMsg) { }
        default void onVideoPlayComplete() { }
    }

    class AppMiitInfo {
        public String appName;
        public String versionName;
        public String packageName;
        public String authorName;
        public String privacyAgreement;
        public String descriptionUrl;
        public long packageSizeBytes;
        public String icpNumber;
        public String permissionsUrl;
        public List<String> permissions;
        public String suitableAge;
        public String icpInfoUrl;

        public String getAppName() { return appName; }
        public String getVersionName() { return versionName; }
        public String getPackageName() { return packageName; }
        public String getAuthorName() { return authorName; }
        public String getPrivacyAgreement() { return privacyAgreement; }
        public String getDescriptionUrl() { return descriptionUrl; }
        public long getPackageSizeBytes() { return packageSizeBytes; }
        public String getIcpNumber() { return icpNumber; }
        public String getPermissionsUrl() { return permissionsUrl; }
        public List<String> getPermissions() { return permissions; }
        public String getSuitableAge() { return suitableAge; }
        public String getIcpInfoUrl() { return icpInfoUrl; }
    }

    int getMaterialType();
    String getImage();
    String getSourceName();
    String getTitle();

    String getRequestId();
    AppMiitInfo getAppMiitInfo();
    String getCTAText();
    boolean isAppAd();
    String getSourceLogo();
    void setInteractionListener(InteractionListener listener);
    void bindAdView(ViewGroup container, List<View> list, Object value);
    void bindVideoView(ViewGroup container, boolean enabled, VideoListener listener);
    void onDestroy();
    String getDesc();
    void bindVideoView(ViewGroup container, boolean enabled, boolean enabled2, VideoListener listener);
    String getIcon();

}
