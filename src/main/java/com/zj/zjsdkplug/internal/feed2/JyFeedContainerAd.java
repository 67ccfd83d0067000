/*
 * Wraps a JY feed ad as an express ad that builds its own FeedAdView from the feed's creative
 * data. renderAd and showInContainer both go through createAdView, which creates the view once and
 * then, on every call, fills it with image, icon, title, description and button text, attaches the
 * video view for video creatives, and registers the views with the feed. The feed's interaction
 * callbacks come back to this object and are forwarded to the ad object as click and show events.
 * Bid results are reported to the feed and eCPM is read from it. onDestroy destroys the feed and
 * releases the view, nulling both fields.
 */
package com.zj.zjsdkplug.internal.feed2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jy.ad.sdk.jyapi.JyFeed;

import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

public class JyFeedContainerAd extends AdNativeExpressBase implements JyFeed.AdInteractionListener {
    /**
     * Tag passed to Logger with each error this wrapper logs.
     */
    public static final String ERROR_PREFIX = "-7262";

    public JyFeed feed;
    /**
     * Fixed at construction from the creative type; decides in createAdView whether the feed's
     * video view is attached.
     */
    public final boolean isVideo;
    /**
     * Built lazily by createAdView and reused on later calls; set back to null when building,
     * rendering or showing fails, which is what the callers check before reporting an error.
     */
    public FeedAdView feedAdView;

    /**
     * The feed must be non-null here because its creative type is read at once; later methods
     * guard against the null that onDestroy sets.
     */
    public JyFeedContainerAd(JyFeed feed) {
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
        // Returns 0 when the feed is destroyed or its eCPM call throws, so callers always get a
        // number.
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
            try {
                // Conversion failures are swallowed so the base class's bid info is returned
                // instead of an exception.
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
            createAdView(activity);
            // onViewReady fires only if a view exists; the null check after the try then covers
            // both a failed build and an exception.
            if (feedAdView != null) {
                getAdObjectOrEmpty().onViewReady(feedAdView);
            }
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_PREFIX, "registerViewForInteraction error", e);
            feedAdView = null;
        }
        if (feedAdView == null) {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        try{
            createAdView(activity);
            // Default layout fills the container's width and lets the height follow the content.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A view reused from an earlier call may still sit in another parent, and Android
            // throws when a view that has a parent is added again, so it is detached first.
            if (feedAdView != null && feedAdView.getParent() != null) {
                ((ViewGroup) feedAdView.getParent()).removeView(feedAdView);
            }
            container.addView(feedAdView, layoutParams);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_PREFIX, "registerViewForInteraction error", e);
            feedAdView = null;
        }
        if (feedAdView == null) {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    private void createAdView(Activity activity) {
        // The view is created only on the first call; later calls just rebind data to the same
        // view.
        if (feedAdView == null) {
            // A finishing or destroyed Activity cannot host a new view, so the error is reported
            // and nothing is built.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                getAdObjectOrEmpty().onError(992012, "Activity 为空或 Finished");
                return;
            }
            try {
                AdViewStyler.setMarkStyle(getAdObjectOrEmpty());
                feedAdView = new FeedAdView(activity);
                feedAdView.setup(getAdObjectOrEmpty().adSlot, isVideo);
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_PREFIX, "createAdView error", e);
                feedAdView = null;
                getAdObjectOrEmpty().onError(993006, "adView is null");
                return;
            }
        }
        // Visibility is reset each time because the same view may be reused.
        feedAdView.setVisibility(View.VISIBLE);
        String clickText = feed.getButtonText();
        // Without a button text from the feed, the label falls back on interaction type: 2 gives
        // "download now", anything else "view details".
        if (TextUtils.isEmpty(clickText)) {
            clickText = feed.getInteractionType() == 2 ? "立即下载" : "查看详情";
        }
        // bindData returns the two view lists later passed unchanged to
        // registerViewForInteraction; its callback forwards completion to the ad object.
        Pair<List<View>, List<View>> views = feedAdView.bindData(feed.getImageUrl(), feed.getIconUrl(), feed.getTitle(), feed.getDesc(), clickText, () -> getAdObjectOrEmpty().onComplete());
        feedAdView.setTextAndImage(feed.getAdLogoUrl(), feed.getAdLogo(), null, 293/100f);
        if (isVideo) {
            View mediaView = feed.getVideoView();
            if (mediaView != null) {
                // 先从原父容器中移除
                if (mediaView.getParent() != null) {
                    try {
                        ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                    } catch (Throwable ignored) {
                    }
                }
                try {
                    // Full width, content height, centred both ways inside the view's frame.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                    mediaView.setLayoutParams(params);
                    feedAdView.setMediaView(mediaView);
                } catch (Throwable e) {
                    // A failed media attach drops the view so the caller treats it as missing.
                    feedAdView = null;
                }
            }
        }
        // Registers this object so the feed's click and exposure callbacks arrive at onAdClicked
        // and onAdShow.
        feed.setAdInteractionListener(this);
        feed.registerViewForInteraction(feedAdView, views.first, views.second);
    }

    @Override
    public void onDestroy() {
        // Each release call is wrapped so a failure in one still lets the other run, and both
        // fields end null so the null guards elsewhere treat the ad as gone.
        super.onDestroy();
        if (feed != null) {
            try {
                feed.destroy();
            } catch (Throwable ignored) {
            }
            feed = null;
        }
        if (feedAdView != null) {
            try {
                feedAdView.release();
            } catch (Throwable ignored) {
            }
            feedAdView = null;
        }
    }

    @Override
    public void onAdClicked() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdShow() {
        // Exposure from the feed is reported to the ad object as its show event.
        getAdObjectOrEmpty().show();
    }
}
