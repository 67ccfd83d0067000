/*
 * Shows a JyFeed ad inside a NativeAdView that doShow builds from the feed's compliance info,
 * logo, title, description, and either its video view or its image URL. Creative type 2 is fixed
 * as video at construction, and that choice decides how the view's countdown is driven. Image ads
 * start it from onAdShow, while video ads start, pause, resume and stop it from the feed's video
 * callbacks. Show, click, error, close and complete events go to the AdController from
 * getDelegate, and onDestroy destroys the feed and releases the view.
 */
package com.zj.zjsdkplug.internal.feed2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyFeed;
import cn.jy.ad.sdk.jybn.VideoOption;
import cn.jy.ad.sdk.jyinter.NativeADAppMiitInfo;

import com.zj.zjsdkplug.internal.ad.MovieAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead12.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

public class JyFeedNativeAd extends MovieAdBase implements JyFeed.AdInteractionListener, JyFeed.VideoListener {
    public static final String TAG = "-7265";
    public JyFeed jyFeed;
    public NativeAdView adView;
    /**
     * Set once from the creative type, so the constructor needs a non-null feed.
     */
    public final boolean video;

    public JyFeedNativeAd(JyFeed bdFeed) {
        jyFeed = bdFeed;
        video = bdFeed.getCreativeType() == 2;
    }

    @Override
    public int getDuration() {
        // Image ads and destroyed feeds report 0.
        if (video && jyFeed != null) {
            return jyFeed.getDuration();
        }
        return 0;
    }

    @Override
    public int getEcpm() {
        if (jyFeed != null) {
            try {
                // Returns the feed's eCPM. If getEcpm throws, the failure is logged and
                // 0 is returned.
                return jyFeed.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onAdShow() {
        getDelegate().show();
        // Only image ads start the countdown on show; video ads start it in onVideoStart.
        if (adView != null && !video) {
            adView.startCountDown();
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
        if (adView != null) {
            try {
                adView.release();
            } catch (Throwable ignore) {
            }
            adView = null;
        }
    }

    @Override
    public void onVideoComplete() {
        // The end of the video only stops the countdown here; nothing is reported to the
        // controller from this callback.
        if (adView != null) {
            adView.stopCountDown();
        }
    }

    @Override
    public void onVideoError(int type, String msg) {
        getDelegate().onError(type, msg);
    }

    @Override
    public void onVideoPause() {
        if (adView != null) {
            adView.pauseCountDown();
        }
    }

    @Override
    public void onVideoResume() {
        if (adView != null) {
            adView.resumeCountDown();
        }
    }

    @Override
    public void onVideoStart() {
        if (adView != null) {
            adView.startCountDown();
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bid) {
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
        // False after onDestroy, since jyFeed is nulled there.
        return jyFeed != null && jyFeed.isValid();
    }

    @Override
    public void onVideoLoad() {

    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public AdInfo2 getBidInfo() {
        // Both an exception from the converter and a null result fall back to the base class's bid
        // info.
        if (jyFeed != null) {
            AdInfo2 ai = null;
            try {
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
    public void doShow(@NonNull Activity activity, @NonNull ViewGroup container) {
        try {
            AdViewStyler.setMarkStyle(getDelegate());
            // skipTime comes from the base class; the first runnable reports close to the
            // controller and the second reports completion.
            adView = new NativeAdView(activity, getDelegate().adSlot, skipTime, null,
                    new Runnable() {
                        @Override
                        public void run() {
                            bind(JyFeedNativeAd.this).onClose();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            getAdContextRef(JyFeedNativeAd.this).onComplete();
                        }
                    }
            );
            // Compliance info is attached only for interaction type 2, and only when the feed
            // supplies it.
            if (jyFeed.getInteractionType() == 2) {
                NativeADAppMiitInfo appMiitInfo = jyFeed.getAppMiitInfo();
                if (appMiitInfo != null) {
                    adView.setComplianceInfo(new AppComplianceInfo(appMiitInfo));
                }
            }
            adView.setAdInfo(jyFeed.getAdLogoUrl(), jyFeed.getAdLogo(), null, 2.93f);
            if (video) {
                jyFeed.setVideoListener(this);
                // The video autoplays muted when the controller is not enabled, and with sound
                // when it is.
                jyFeed.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(!getDelegate().isEnabled()).build());
                adView.setMediaView(jyFeed.getVideoView());
            } else {
                adView.setMediaView(jyFeed.getImageUrl());
            }
            // The listener is set and the view's clickable views are registered with the feed
            // before the view is added to the container.
            adView.setTitle(jyFeed.getTitle(), jyFeed.getDesc());

            //注册广告互动监听器
            jyFeed.setAdInteractionListener(this);
            //注册View进行交互
            jyFeed.registerViewForInteraction(adView, adView.getClickableViews());

            container.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable th) {
            // Any exception above, including one from the null jyFeed left by onDestroy, skips
            // adding the view and raises 993006.
            Logger.errorWithStack(TAG, "registerViewForInteraction error", th);
            getDelegate().onError(993006, "adView is null");
        }
    }

    /**
     * Both static helpers return the delegate so the anonymous runnables in doShow can reach it.
     */
    public static AdController bind(JyFeedNativeAd nativeAd) {
        return nativeAd.getDelegate();
    }

    public static AdController getAdContextRef(JyFeedNativeAd nativeAd) {
        return nativeAd.getDelegate();
    }
}
