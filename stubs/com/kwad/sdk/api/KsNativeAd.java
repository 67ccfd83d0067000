// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.kwad.sdk.api.KsNativeAd;
import java.util.Map;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import android.view.View;
import android.app.Activity;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import android.content.DialogInterface;
import java.util.List;

public interface KsNativeAd {

    public interface AdInteractionListener {
        AdInfo2 getAdInfo();
        boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener);
        void reportShowFailure();
        void reportClick();
        void reportClickFailure();
        void reportShowFailed();
    }

    public interface VideoPlayListener {
        void onAdShow(KsNativeAd adData);
        void onAdClicked(View view, KsNativeAd adData);
        void onDownloadTipsDialogDismiss();
        void onResult(boolean winner, BidRecord record);
        void onVideoPlayResume();
        void onVideoPlayError(int what, int extra);
        void onDownloadTipsDialogShow();
        void onVideoPlayReady();
        void onVideoPlayPause();
        void onVideoPlayComplete();
        void onVideoPlayStart();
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
    void registerViewForInteraction(Activity activity, ZJNativeAdContainer zJNativeAdContainer, Map<View,Integer> map, com.kwad.sdk.api.KsNativeAd.AdInteractionListener ksNativeAdAdapter);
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
