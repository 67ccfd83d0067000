// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import com.bytedance.sdk.openadsdk.TTImage;
import java.util.List;
import com.garlaren.dsp.api.BidFailedReason;
import android.view.ViewGroup;
import android.view.View;

public interface DspNativeAd {

    public interface InteractionListener {
        int getAdType();
    }

    public interface VideoListener {
        void onNativeAdError(int errCode, String errMsg);
        void onVideoPlayStart();
        void onNativeAdClick();
        void onVideoPlayError(int errCode, String errMsg);
        void onVideoPlayComplete();
        void onDownloadConfirmDialogDismiss();
        void onDownloadConfirmDialogShow();
        void onNativeAdShow();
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
    void onBiddingFailed(BidFailedReason bidFailedReason);
    int getEcpm();
    void onBiddingSuccess(int value, int value2);
    AppMiitInfo getAppMiitInfo();
    String getCTAText();
    boolean isAppAd();
    String getSourceLogo();
    void setInteractionListener(com.garlaren.dsp.ad.DspNativeAd.InteractionListener dspActivityNativeAd);
    void bindAdView(ViewGroup container, List<View> list, Object value);
    void bindVideoView(ViewGroup container, boolean enabled, com.garlaren.dsp.ad.DspNativeAd.InteractionListener dspActivityNativeAd);
    void onDestroy();
    String getDesc();
    void bindVideoView(ViewGroup container, boolean enabled, boolean enabled2, com.garlaren.dsp.ad.DspNativeAd.InteractionListener dspNativeAdAdapter);
    TTImage getIcon();

}
