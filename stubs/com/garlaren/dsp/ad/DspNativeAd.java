// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import com.bytedance.sdk.openadsdk.TTImage;
import java.util.List;
import com.garlaren.dsp.api.BidFailedReason;
import android.view.ViewGroup;
import android.view.View;

public interface DspNativeAd extends com.garlaren.dsp.api.IBid {

    interface InteractionListener {
        void onNativeAdShow();
        void onNativeAdClick();
        void onNativeAdError(int errCode, String errMsg);
        void onDownloadConfirmDialogShow();
        void onDownloadConfirmDialogDismiss();
    }

    interface VideoListener {
        void onVideoPlayStart();
        void onVideoPlayError(int errCode, String errMsg);
        void onVideoPlayComplete();
    }

    public static class AppMiitInfo {
        public String versionName;
        public String appName;
        public String getAppName() {
            return appName;
        }
        public String getVersionName() {
            return versionName;
        }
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
    TTImage getIcon();

}
