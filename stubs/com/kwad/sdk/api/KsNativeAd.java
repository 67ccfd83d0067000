// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import com.kwad.sdk.api.KsNativeAd;
import java.util.Map;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import android.view.View;
import android.app.Activity;
import android.content.DialogInterface;
import java.util.List;

public interface KsNativeAd {

    public interface AdInteractionListener {
        boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener);
        default void onAdShow(KsNativeAd adData) { }
        default void onAdClicked(View view, KsNativeAd adData) { }
        default void onDownloadTipsDialogShow() { }
        default void onDownloadTipsDialogDismiss() { }
        default void reportShowFailure() { }
        default void reportClick() { }
        default void reportClickFailure() { }
        default void reportShowFailed() { }
    }

    public interface VideoPlayListener {
        default void onVideoPlayResume() { }
        default void onVideoPlayError(int what, int extra) { }
        default void onVideoPlayReady() { }
        default void onVideoPlayPause() { }
        default void onVideoPlayComplete() { }
        default void onVideoPlayStart() { }
    }

    int getMaterialType();
    String getVideoUrl();
    List<KsImage> getImageList();
    String getAdSource();
    int getInteractionType();
    String getAppName();
    String getProductName();

    Map<String,Object> getMediaExtraInfo();
    int getECPM();
    Object reportAdExposureFailed(Integer integer, AdExposureFailedReason adExposureFailedReason);
    String getActionDescription();
    int getAppScore();
    String getAdDescription();
    String getAppDownloadCountDes();
    String getAppIconUrl();
    String getAdSourceLogoUrl(int value);
    int getVideoDuration();
    int getVideoHeight();
    int getVideoWidth();
    void setDownloadListener(com.kwad.sdk.api.KsNativeAd.AdInteractionListener ksNativeAdAdapter);
    void registerViewForInteraction(Activity activity, android.view.ViewGroup container, Map<View,Integer> clickViews, com.kwad.sdk.api.KsNativeAd.AdInteractionListener listener);
    void registerViewForInteraction(Activity activity, android.view.ViewGroup container, java.util.List<View> clickViews, com.kwad.sdk.api.KsNativeAd.AdInteractionListener listener);
    void setVideoPlayListener(com.kwad.sdk.api.KsNativeAd.AdInteractionListener ksNativeAdAdapter);
    View getVideoView(android.content.Context context, KsAdVideoPlayConfig ksAdVideoPlayConfig);
    String getAppVersion();
    String getAppPackageName();
    String getCorporationName();
    String getAppPrivacyUrl();
    String getIntroductionInfoUrl();
    int getAppPackageSize();
    String getPermissionInfo();
    String getPermissionInfoUrl();

    void setBidEcpm(int value, int value2);
}
