/*
 * Wraps one feed ad item from the Meishu SDK for the host ad framework, in two modes chosen by
 * isNativeExpress. In express mode the SDK renders the view, and the render callbacks either
 * attach it to a container stored by showInContainer or hand it over through onViewReady. In
 * self-render mode bindAdToView fills a FeedAdView from the ad's text, images and media and
 * registers click areas with the SDK. The adView, container and layoutParams fields carry state
 * between these calls, and onDestroy clears them together with the SDK data.
 */
package com.zj.zjsdkplug.internal.meishu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meishu.sdk.core.ad.recycler.FeedExpressAdInteractionListener;
import com.meishu.sdk.core.ad.recycler.FeedInteractionListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;

import java.util.ArrayList;
import java.util.List;

public class FeedAd extends AdNativeExpressBase implements FeedExpressAdInteractionListener,
        FeedInteractionListener {

    public static final String TAG = "-5301";

    public ViewGroup container;

    public ViewGroup.LayoutParams layoutParams;

    public View adView;

    public RecyclerAdData adData;

    /**
     * The request id becomes the placement id; if reading it throws, the base class keeps its own
     * value.
     */
    public FeedAd(RecyclerAdData adData) {
        this.adData = adData;
        try {
            super.placementId = adData.getData().getReqId();
        } catch (Throwable ignored) {

        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Only self-render ads are converted to bid info; express ads, failed conversions and null
        // results fall back to the base implementation.
        if (this.adData != null && !this.adData.isNativeExpress()) {
            AdInfo2 adInfo = null;
            try {
                adInfo = NativeAdConverter.fromRecyclerAdData(this.adData);
            } catch (Throwable ignored) {

            }
            if (adInfo != null) {
                return adInfo;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        if (this.adData != null) {
            try {
                // The SDK supplies eCPM as text, e.g. "120" gives 120; null or non-numeric text is
                // logged and gives 0.
                return Integer.parseInt(this.adData.getData().getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return this.adData != null && this.adData.isAdValid();
    }

    public void onAdClicked() {
        getAdObjectOrEmpty().onClick();
    }

    public void onAdClosed() {
        getAdObjectOrEmpty().onComplete();
    }

    public void onAdExposure() {
        getAdObjectOrEmpty().show();
    }

    /**
     * Destroys the SDK data, releases a self-render view, then detaches the view from any parent
     * so it cannot stay on screen. The container and layout params are dropped so a later render
     * has nothing to attach to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adData != null) {
            try {
                this.adData.destroy();
            } catch (Throwable ignored) {

            }
            this.adData = null;
        }
        if (adView != null) {
            if (adView instanceof FeedAdView) {
                try {
                    ((FeedAdView) adView).release();
                } catch (Throwable ignored) {

                }
            }
            try {
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
        this.container = null;
        this.layoutParams = null;
    }

    public void onRenderError(int i, String s) {
        getAdObjectOrEmpty().onError(i, s);
    }

    /**
     * The express view is fetched only after rendering succeeds. When showInContainer stored a
     * container before rendering, the view is attached there; otherwise it is reported through
     * onViewReady.
     */
    public void onRenderSuccess() {
        if (adData != null) {
            try {
                adView = adData.getExpressView();
            } catch (Throwable ignored) {

            }
            if (adView != null) {
                if (container == null) {
                    getAdObjectOrEmpty().onViewReady(adView);
                } else {
                    attachView(container, adView);
                }
                return;
            }
        }
        getAdObjectOrEmpty().onError(993006, "adView is null");
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) throws Throwable {
        if (this.adData == null) {
            return;
        }
        if (success) {
            adData.sendWinNotification(BidUtils.buildCostPriceMap(record));
        } else {
            adData.sendLossNotification(BidUtils.buildKuaiLossMap(record));
        }
    }

    private void bindAdToView(Activity activity) {
        AdViewStyler.setMarkStyle(getAdObjectOrEmpty());
        // A pattern type of 2 is treated as a video ad, which controls the FeedAdView setup and
        // the media-view step at the end.
        final boolean isVideo = this.adData.getAdPatternType() == 2;
        FeedAdView feedAdView;
        // An existing FeedAdView is reused so repeated binding does not create a second view.
        if (this.adView instanceof FeedAdView) {
            feedAdView = (FeedAdView) this.adView;
        } else {
            feedAdView = new FeedAdView(activity);
            feedAdView.setup(super.getAdObjectOrEmpty().adSlot, isVideo);
        }
        feedAdView.setVisibility(View.VISIBLE);

        String actionText = this.adData.getActionText();
        if (TextUtils.isEmpty(actionText)) {
            // With no action text from the SDK, the label depends on interaction type: 1 gets the
            // download label, any other value the details label.
            actionText = (this.adData.getInteractionType() == 1) ? "立即下载" : "查看详情";
        }
        String img = "";
        if (this.adData.getImgUrls() != null && this.adData.getImgUrls().length > 0) {
            String t = this.adData.getImgUrls()[0];
            if (t != null) {
                img = t;
            }
        }
        // Only the first image URL is used; a missing or null first entry passes an empty string.
        // The Runnable reports completion when the view's close action runs.
        Pair<List<View>, List<View>> pair = feedAdView.bindData(img,
                this.adData.getIconUrl(),
                this.adData.getTitle(),
                this.adData.getContent(), actionText,
                new Runnable() {
                    @Override
                    public void run() {
                        getAdObjectOrEmpty().onComplete();
                    }
                });

        feedAdView.setTextAndImage(this.adData.getFromLogo(),
                this.adData.getFromLogoBitmap(),
                this.adData.getFrom(),
                2.97f);

        // Both view lists from bindData are merged into one clickable set for the SDK, skipping
        // either list when it is null.
        List<View> containMediaViewObjList = new ArrayList<>();
        if (pair.first != null) {
            containMediaViewObjList.addAll(pair.first);
        }

        if (pair.second != null) {
            containMediaViewObjList.addAll(pair.second);
        }

        // Registering with the SDK must happen before adView is replaced, because this object is
        // the interaction listener that receives clicks and exposures.
        this.adData.bindAdToView(activity, feedAdView, containMediaViewObjList, this);
        this.adView = feedAdView;

        if (isVideo) {
            // An enabled slot plays video with sound, otherwise muted.
            if (getAdObjectOrEmpty().isEnabled()) {
                this.adData.unmute();
            } else {
                this.adData.mute();
            }
            View ad = this.adData.getMediaView();
            if (ad != null) {
                // The SDK media view is detached from any earlier parent before it is placed
                // centred and full-size inside the FeedAdView, since a view cannot have two
                // parents.
                if (ad.getParent() != null) {
                    try {
                        ((ViewGroup) ad.getParent()).removeView(ad);
                    } catch (Throwable ignored) {

                    }
                }
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                ad.setLayoutParams(params);
                feedAdView.setMediaView(ad);
            }
        }
    }

    /**
     * Does nothing when the view is already in this group or cannot be removed from its current
     * parent; otherwise adds it using the stored layoutParams.
     */
    public final void attachView(ViewGroup group, View adView) {
        if (adView.getParent() != null) {
            if (adView.getParent() != group) {
                try {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                } catch (Throwable e) {
                    return;
                }
            } else {
                return;
            }
        }
        group.addView(adView, this.layoutParams);
    }


    @Override
    public void showInContainer(Activity act, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams lp) {
        // Missing layout params default to full width and content height.
        this.layoutParams = lp == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) : lp;
        // An express ad not yet rendered stores the container and starts rendering, so attachment
        // happens in onRenderSuccess. An already rendered one clears the stored container and
        // attaches at once.
        if (this.adData.isNativeExpress()) {
            if (this.adView == null) {
                this.container = container;
                render(act);
            } else {
                this.container = null;
                attachView(container, this.adView);
            }
        } else {
            try {
                bindAdToView(act);
                attachView(container, this.adView);
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "bindAdToView error", e);
                this.adView = null;
            }
            if (this.adView == null) {
                getAdObjectOrEmpty().onError(993006, "adView is null");
            }
        }
    }

    @Override
    public void renderAd(Activity activity) {
        // An express view that already exists is handed back straight away instead of rendering
        // again.
        if (this.adData.isNativeExpress()) {
            if (this.adView != null) {
                getAdObjectOrEmpty().onViewReady(this.adView);
                return;
            }
            try {
                this.adData.setExpressAdInteractionListener(this);
                this.adData.render(activity);
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "render error", e);
                getAdObjectOrEmpty().onError(993006, e.getMessage());
            }
        } else {
            bindAdToView(activity);
            if (this.adView != null) {
                getAdObjectOrEmpty().onViewReady(this.adView);
                return;
            }
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }
}
