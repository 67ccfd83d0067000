/*
 * Wraps a JY feed ad as a draw-style ad whose view is built in one pass by renderAd. renderAd
 * creates a NativeAdView, adds compliance info for download ads, picks the feed's video view or an
 * image loaded into an ImageView as media, fills in logo, icon, title, description and button
 * text, and registers the view's clickable and creative views with the feed. The feed then calls
 * back into this object for clicks, exposure and video events, which are forwarded to the ad
 * object or to the base class's videoListener. Bid reports and eCPM go to and from the feed, and
 * onDestroy destroys the feed and clears the view.
 */
package com.zj.zjsdkplug.internal.feed2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyFeed;
import cn.jy.ad.sdk.jybn.VideoOption;
import cn.jy.ad.sdk.jyinter.NativeADAppMiitInfo;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead15.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

public class JyNativeFeedAd extends AdDrawBase implements JyFeed.AdInteractionListener, JyFeed.VideoListener {
    public static final String ERROR_PREFIX = "-7264";

    public JyFeed feed;
    /**
     * Decides whether renderAd uses the feed's video view and listens for playback events, or
     * loads a static image.
     */
    public final boolean isVideo;
    /**
     * Null until renderAd succeeds, and set back to null on failure or destroy.
     */
    public NativeAdView adView;

    public JyNativeFeedAd(JyFeed feed) {
        this.feed = feed;
        // creative type 2: video
        isVideo = feed.getCreativeType() == 2;
    }

    @Override
    public boolean isAdValid() {
        return feed != null && feed.isValid();
    }

    @Override
    public int getEcpm() {
        // Returns 0 when the feed is destroyed or its eCPM call throws.
        if (feed != null) {
            try {
                return feed.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_PREFIX, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord rec) {
        if (feed == null) {
            return;
        }
        // Both outcomes report maps built by BidUtils from the same record.
        if (isWin) {
            feed.reportBiddingSuccess(BidUtils.buildLossPriceMap(rec));
        } else {
            feed.reportBiddingFail(BidUtils.buildAdnIdMap(rec));
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (feed != null) {
            AdInfo2 adInfo = null;
            // Conversion failures are swallowed so the base class's bid info is used instead.
            try {
                adInfo = NativeAdConverter.fromJyFeed(feed);
            } catch (Throwable ignored) {
            }
            if (adInfo != null) {
                return adInfo;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            AdViewStyler.setMarkStyle(getAdObjectOrEmpty());
            // The trailing callback reports completion to the ad object.
            adView = new NativeAdView(activity, getAdObjectOrEmpty().adSlot, null, () -> getAdObjectOrEmpty().onComplete());
            // interaction type 2: download
            boolean isDownload = feed.getInteractionType() == 2;
            // Compliance info is attached only for download ads, and only when the feed supplies
            // it.
            if (isDownload) {
                NativeADAppMiitInfo miitInfo = feed.getAppMiitInfo();
                if (miitInfo != null) {
                    adView.setComplianceInfo(new AppComplianceInfo(miitInfo));
                }
            }
            View mediaView;
            if (isVideo) {
                // Video ads register for playback events, and autoplay is muted whenever volumeOn
                // is false.
                feed.setVideoListener(this);
                feed.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(!volumeOn).build());
                mediaView = feed.getVideoView();
            } else {
                // 图片
                ImageView imageView = new ImageView(activity);
                // Static creatives get a new ImageView with the feed's image loaded
                // center-cropped.
                IPDGlideHelper.loadImageCenterCrop(activity, imageView, feed.getImageUrl());
                mediaView = imageView;
            }
            String clickText = feed.getButtonText();
            // Without a button text from the feed, interaction type 2 gives "download now" and
            // anything else "view details".
            if (TextUtils.isEmpty(clickText)) {
                clickText = feed.getInteractionType() == 2 ? "立即下载" : "查看详情";
            }
            adView.setTextAndImage(feed.getAdLogoUrl(), feed.getAdLogo(), null, 293/100f);
            adView.addViewContent(mediaView, feed.getIconUrl(), feed.getTitle(), feed.getDesc(), clickText, isVideo, isDownload);
            feed.setAdInteractionListener(this);
            // The view supplies its own clickable and creative view lists for the feed to track.
            feed.registerViewForInteraction(adView, adView.getClickableViews(), adView.getCreativeViews());
            // Reached only when every step above succeeded; any exception nulls the view and
            // triggers the error below instead.
            getAdObjectOrEmpty().onViewReady(adView);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_PREFIX, "registerViewForInteraction error", e);
            adView = null;
        }
        if (adView == null) {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    @Override
    public void onDestroy() {
        // Each release call is wrapped so one failure does not skip the other, and both fields end
        // null so later guards see the ad as gone.
        super.onDestroy();
        if (feed != null) {
            try {
                feed.destroy();
            } catch (Throwable ignored) {
            }
            feed = null;
        }
        if (adView != null) {
            try {
                adView.clear();
            } catch (Throwable ignored) {
            }
            adView = null;
        }
    }

    @Override
    public void onAdClicked() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onVideoStart() {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoPause() {
        // Playback events are forwarded only when a listener has been set; stop, click and load
        // events are ignored.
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
    public void onVideoError(int code, String message) {
        if (videoListener != null) {
            videoListener.onVideoError(code, message);
        }
    }

    @Override
    public void onVideoClicked() {
    }

    @Override
    public void onVideoComplete() {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoLoad() {
    }
}
