/*
 * Wraps a JyFeed ad as a banner that fills its container. showIn picks a live Activity, builds a
 * SplashAdView, fills in compliance text and logo, and registers the click hint with the feed. It
 * then either loads the image and starts the countdown, or embeds the feed's muted video view. The
 * feed's show, click and video callbacks come back to this object, which forwards them to the
 * AdController from getDelegateOrDefault. Bid results, validity, eCPM and bid info all go through
 * the same JyFeed; onDestroy destroys the feed and releases the banner view, after which the
 * feed-based methods return their defaults.
 */
package com.zj.zjsdkplug.internal.feed2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyFeed;
import cn.jy.ad.sdk.jybn.VideoOption;
import cn.jy.ad.sdk.jyinter.NativeADAppMiitInfo;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class JyFeedBannerAd extends SplashAdBase implements JyFeed.AdInteractionListener, JyFeed.VideoListener {
    public static final String TAG = "-7263";
    public JyFeed jyFeed;
    /**
     * Holds its own SoftReference to the caller's Activity; showIn uses it only while that
     * Activity is neither finishing nor destroyed, and onDestroy clears it.
     */
    public SoftReference<Activity> activityRef;
    /**
     * Created in each showIn call; onVideoLoad and onDestroy act on it only when it is non-null.
     */
    public SplashAdView bannerView;

    /**
     * A null ref leaves activityRef null, and a ref whose Activity was already collected yields a
     * reference to null; in both cases showIn falls back to the container's Context.
     */
    public JyFeedBannerAd(JyFeed jyFeed, SoftReference<Activity> ref) {
        this.jyFeed = jyFeed;
        if (ref != null) {
            activityRef = new SoftReference<>(ref.get());
        }
    }

    @Override
    public int getEcpm() {
        if (jyFeed != null) {
            try {
                // getEcpm returns the feed's eCPM. If the feed's getEcpm throws, 0 is returned.
                return jyFeed.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onAdClicked() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onAdShow() {
        getDelegateOrDefault().show();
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
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (bannerView != null) {
            try {
                bannerView.release();
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void onVideoComplete() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onVideoError(int type, String msg) {
        // The same type and message go to the controller twice, first through reportFailure and
        // then through onError.
        getDelegateOrDefault().reportFailure(type, msg);
        getDelegateOrDefault().onError(type, msg);
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoLoad() {
        // Only video creatives register this listener, so the video countdown starts here once the
        // video has loaded, passing true; image creatives start it in showIn with false. A false
        // return from startCountDown raises 993006.
        if (bannerView != null) {
            if (!bannerView.startCountDown(true)) {
                getDelegateOrDefault().onError(993006, "intervalometer error");
            }
        }
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bid) {
        // After onDestroy the feed is gone, so bid results are dropped.
        if (jyFeed == null) {
            return;
        }
        // A win reports the map from buildLossPriceMap; a loss reports the map from buildAdnIdMap,
        // both built from the same BidRecord.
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
    public void showIn(ViewGroup container) {
        // A null container raises 992011 and nothing else is done.
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        // The stored Activity is tried first, then the container's Context if it is an Activity;
        // each is dropped if finishing or destroyed. Example: stored Activity finishing and
        // container inside a live Activity gives the container's Activity; if neither is live,
        // 992012 is raised.
        Activity act = null;
        if (activityRef != null) {
            act = activityRef.get();
            if (act != null) {
                if (act.isFinishing() || act.isDestroyed()) {
                    act = null;
                }
            }
        }
        if (act == null) {
            Context ctx = container.getContext();
            if (ctx instanceof Activity) {
                act = (Activity) ctx;
                if (act.isFinishing() || act.isDestroyed()) {
                    act = null;
                }
            }
        }
        if (act == null) {
            getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
            return;
        }
        Activity mainActivity = act;

        try {
            AdViewStyler.setMarkStyle(getDelegateOrDefault());
            // Creative type 2 takes the video path below; any other type is handled as an image.
            boolean img = jyFeed.getCreativeType() != 2;
            // The runnable reports completion to the controller when the banner view calls it.
            bannerView = new SplashAdView(mainActivity, getDelegateOrDefault().adSlot, null, img, new Runnable() {
                @Override
                public void run() {
                    getAdContext(JyFeedBannerAd.this).onComplete();
                }
            });
            NativeADAppMiitInfo adAppInfo = jyFeed.getAppMiitInfo();
            // A non-null return is an error text: it is raised as 993006 prefixed with TAG and an
            // underscore, and the view is never added to the container.
            String cpStr = bannerView.updateComplianceText(jyFeed.getButtonText(), jyFeed.getInteractionType() == 2, new AppComplianceInfo(adAppInfo));
            if (cpStr != null) {
                getDelegateOrDefault().onError(993006, TAG + "_" + cpStr);
                return;
            }
            bannerView.setContentWithIcon(jyFeed.getAdLogoUrl(), jyFeed.getAdLogo(), null, 2.93f);
            // The banner fills the whole container.
            container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Only the click hint is passed as clickable; the creative view list is empty and no
            // logo layout params are given.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(bannerView.clickHint);

            // The listener is set before registration so show and click callbacks reach this
            // object.
            jyFeed.setAdInteractionListener(this);
            jyFeed.registerViewForInteraction(bannerView.getAdContainer(), clickViews, new ArrayList<View>(), null);

            // For images the countdown starts before the image loads; if it cannot start, 993006
            // is raised and the image is not loaded.
            if (img) {
                if (!bannerView.startCountDown(false)) {
                    String msg = "intervalometer error";
                    Logger.error("ZjSdk", Logger.formatTag(TAG, msg));
                    Logger.error("ZjSdk", Logger.formatTag(TAG, msg));
                    getDelegateOrDefault().onError(993006, msg);
                    return;
                }
                try {
                    String url = jyFeed.getImageUrl();
                    // A load failure raises 993006 with the exception's simple class name but
                    // leaves the view in the container.
                    IPDGlideHelper.loadImageCenterCrop(act, bannerView.imageView, url);
                } catch (Throwable th) {
                    Logger.errorWithStack(TAG, "image.bind error", th);
                    String msg = th.getClass().getSimpleName();
                    Logger.error("ZjSdk", Logger.formatTag(TAG, msg));
                    getDelegateOrDefault().onError(993006, msg);
                }
            } else {
                try {
                    // The video autoplays muted and is centred in the ad container at full width
                    // and wrapped height; this object gets the video callbacks, so onVideoLoad
                    // starts the countdown.
                    jyFeed.setVideoListener(this);
                    VideoOption videoOption = new VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .build();
                    jyFeed.setVideoOption(videoOption);
                    View videoView = jyFeed.getVideoView();
                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params2.gravity = Gravity.CENTER;
                    bannerView.getAdContainer().addView(videoView, params2);
                } catch (Throwable th) {
                    Logger.errorWithStack(TAG, "getVideoView error", th);
                    String msg = "getVideoView error, " + th.getClass().getSimpleName();
                    getDelegateOrDefault().onError(993006, msg);
                }
            }
        } catch (Throwable th) {
            // Any other failure, including the null jyFeed left by onDestroy, is logged and passed
            // to ErrorReporter with code 993002.
            Logger.errorWithStack(TAG, "registerViewForInteraction error", th);
            ErrorReporter.report(th, TAG + "_", getDelegateOrDefault(), 993002);
        }
    }

    /**
     * Lets the anonymous runnable in showIn reach the controller through this instance.
     */
    public static AdController getAdContext(JyFeedBannerAd bannerAd) {
        return bannerAd.getDelegateOrDefault();
    }
}
