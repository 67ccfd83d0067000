/*
 * Adapts a JyFeed to the NativeAdBase contract so callers can read its fields and lay the ad out
 * themselves. Getters read the feed on each call and turn nulls into empty strings, zero, empty
 * lists or empty source info, including after onDestroy has nulled the feed. createAdView builds
 * and caches the video view for creative type 2. doRegisterView then registers the caller's
 * container and click views with the feed, adding that video view when sound is on. The feed's
 * show, click, video and download-dialog callbacks are forwarded to the delegate controller or to
 * listeners held by the base class.
 */
package com.zj.zjsdkplug.internal.feed2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jy.ad.sdk.jyapi.JyFeed;
import cn.jy.ad.sdk.jybn.VideoOption;
import cn.jy.ad.sdk.jyinter.ApkDownloadInterface;
import cn.jy.ad.sdk.jyinter.NativeADAppMiitInfo;

import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JyFeedNativeAdWrapper extends NativeAdBase implements JyFeed.AdInteractionListener, JyFeed.VideoListener, ApkDownloadInterface.DownloadDialogCallBack {
    public static final String TAG = "-7261";
    public JyFeed jyFeed;
    /**
     * Video view cached by createAdView and cleared in onDestroy.
     */
    public View mediaView;

    public JyFeedNativeAdWrapper(JyFeed bdFeed) {
        jyFeed = bdFeed;
    }

    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onAdShow() {
        getDelegate().show();
    }

    @Override
    public void onDownloadDialogClose() {
        // Forwarded only if an interaction listener has been set on the base class.
        if (adInteractionListener != null) {
            adInteractionListener.onDownloadTipsDialogDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jyFeed != null) {
            try {
                jyFeed.destroy();
            } catch (Throwable ignore) {
            }
            jyFeed = null;
        }
        // The cached video view is dropped together with the feed.
        mediaView = null;
    }

    @Override
    public void onVideoComplete() {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(int type, String msg) {
        if (videoListener != null) {
            // The third argument is the fixed text "onVideoError".
            videoListener.onVideoError(type, msg, "onVideoError");
        }
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoLoad() {
        if (videoListener != null) {
            // The feed's load event is reported to the listener as onVideoReady.
            videoListener.onVideoReady();
        }
    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bid) {
        // Results arriving after onDestroy are ignored; otherwise a win reports the
        // buildLossPriceMap map and a loss the buildAdnIdMap map.
        if (jyFeed == null) {
            return;
        }
        if (win) {
            jyFeed.reportBiddingSuccess(BidUtils.buildLossPriceMap(bid));
        } else {
            jyFeed.reportBiddingFail(BidUtils.buildAdnIdMap(bid));
        }
    }

    @Override
    public boolean isAdValid() {
        return jyFeed != null && jyFeed.isValid();
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (jyFeed != null) {
            AdInfo2 ai = null;
            try {
                // Both an exception from the converter and a null result fall back to the base
                // class's bid info.
                ai = NativeAdConverter.fromJyFeed(jyFeed);
            } catch (Throwable ignore) {
            }
            if (ai != null) {
                return ai;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        if (jyFeed != null) {
            try {
                return jyFeed.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public String getActionButtonText() {
        String text = null;
        if (jyFeed != null) {
            text = jyFeed.getButtonText();
        }
        // Null text becomes an empty string, so the NonNull contract holds even after onDestroy.
        return text != null ? text : "";
    }

    @Nullable
    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        if (jyFeed != null) {
            NativeADAppMiitInfo adAppInfo = jyFeed.getAppMiitInfo();
            if (adAppInfo != null) {
                // Returns null when the feed is gone or supplies no app info.
                return new AppComplianceInfo(adAppInfo);
            }
        }
        return null;
    }

    @Override
    public float getAppScore() {
        // No score is read from the feed; this always returns 0.
        return 0;
    }

    @NonNull
    @Override
    public String getDesc() {
        String text = null;
        if (jyFeed != null) {
            text = jyFeed.getDesc();
        }
        return text != null ? text : "";
    }

    @NonNull
    @Override
    public String getDownloadCount() {
        // The feed is not asked for a download count; this always returns an empty string.
        return "";
    }

    @NonNull
    @Override
    public String getIconUrl() {
        String text = null;
        if (jyFeed != null) {
            text = jyFeed.getIconUrl();
        }
        return text != null ? text : "";
    }

    @Override
    public int getImageHeight() {
        if (jyFeed != null) {
            return jyFeed.getHeight();
        }
        return 0;
    }

    @NonNull
    @Override
    public List<String> getImageList() {
        // A new list is built on each call, keeping only entries that pass isNotBlank; a null or
        // empty feed list gives an empty list. Example: one URL and one empty string give a list
        // holding just the URL.
        List<String> urls = new ArrayList<>();
        if (jyFeed != null) {
            List<String> images = jyFeed.getImageUrls();
            if (images != null && !images.isEmpty()) {
                for (String image : images) {
                    if (StringUtils.isNotBlank(image)) {
                        urls.add(image);
                    }
                }
            }
        }
        return urls;
    }

    @NonNull
    @Override
    public String getImageUrl() {
        String text = null;
        if (jyFeed != null) {
            text = jyFeed.getImageUrl();
        }
        return text != null ? text : "";
    }

    @Override
    public int getImageWidth() {
        if (jyFeed != null) {
            return jyFeed.getWidth();
        }
        return 0;
    }

    @Override
    public int getMaterialType() {
        if (jyFeed != null) {
            // The feed's creative type is swapped: 1 becomes 2, 2 becomes 1, and any other type or
            // a missing feed gives 0. Example: a type-2 feed, which createAdView treats as video,
            // reports material type 1.
            int type = jyFeed.getCreativeType();
            if (type == 1) {
                return 2;
            }
            if (type == 2) {
                return 1;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public ZJNativeAd.SourceInfo getSourceInfo() {
        if (jyFeed != null) {
            String logo = jyFeed.getAdLogoUrl();
            // Only the logo URL and the logo come from the feed; the first two fields are empty
            // strings.
            return new ZJNativeAd.SourceInfo(
                    "",
                    "",
                    logo != null ? logo : "",
                    jyFeed.getAdLogo());
        }
        // Default source info once the feed is gone.
        return new ZJNativeAd.SourceInfo();
    }

    @NonNull
    @Override
    public String getTitle() {
        String text = null;
        if (jyFeed != null) {
            text = jyFeed.getTitle();
        }
        return text != null ? text : "";
    }

    @Override
    public int getVideoDuration() {
        if (jyFeed != null) {
            return jyFeed.getDuration();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (jyFeed != null) {
            return jyFeed.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (jyFeed != null) {
            return jyFeed.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isAppAd() {
        // Interaction type 2 counts as an app ad.
        return jyFeed != null && jyFeed.getInteractionType() == 2;
    }

    @Override
    public void doRegisterView(@NonNull Activity mainActivity, @NonNull ZJNativeAdContainer container, @Nullable List<View> preClickViews, @Nullable List<View> preCreativeViews, @Nullable FrameLayout.LayoutParams logoLp) {
        try {
            // The caller's list is used as given, so adding the media view also adds it to that
            // list; the media view is clickable only if createAdView built one and sound is on.
            List<View> clickViews = preClickViews != null ? preClickViews : new ArrayList<View>();
            if (mediaView != null && !muted) {
                clickViews.add(mediaView);
            }
            // Download-dialog and interaction listeners are set before registration so callbacks
            // from the registered views reach this object.
            jyFeed.setDownloadDialogCallBack(this);
            //注册广告互动监听器
            jyFeed.setAdInteractionListener(this);
            //注册View进行交互
            jyFeed.registerViewForInteraction(container, clickViews, preCreativeViews, logoLp);
        } catch (Throwable th) {
            // Any failure, including the null feed left by onDestroy, is logged and raises 993006.
            Logger.errorWithStack(TAG, "registerViewForInteraction error", th);
            getDelegate().onError(993006, "registerViewForInteraction error");
        }
    }

    @Nullable
    @Override
    public View createAdView(@NonNull ViewGroup container) {
        // Created once and cached. Only creative type 2 gets a media view; other types return
        // null. Autoplay is muted when muted is set.
        if (mediaView == null && jyFeed.getCreativeType() == 2) {
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(muted)
                    .build();
            jyFeed.setVideoOption(videoOption);
            // The listener is set before the video view is fetched, so the video callbacks above
            // apply to this view.
            jyFeed.setVideoListener(this);
            mediaView = jyFeed.getVideoView();
        }
        return mediaView;
    }
}
