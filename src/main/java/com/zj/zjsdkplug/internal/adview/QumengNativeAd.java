/*
 * Wraps one IMultiAdObject as a feed ad for AdNativeExpressBase. It mirrors the draw wrapper:
 * ECPM, validity, bid info and bid outcomes come from the ad object, and its callbacks are
 * forwarded to the controller from getAdObjectOrEmpty(). With useAdView set, bindAdView builds a
 * FeedAdView once and rebinds the ad's content to it on each call. That view is either handed to
 * the controller by renderAd or placed by showInContainer into a caller's container. Without the
 * flag, the ad object binds itself into a new FrameLayout or straight into the given container.
 */
package com.zj.zjsdkplug.internal.adview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qumeng.advlib.core.IMultiAdObject;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

public class QumengNativeAd extends AdNativeExpressBase implements IMultiAdObject.ADEventListener,
        IMultiAdObject.ADStateListener {

    /**
     * Tag used for logging and as the prefix of the ErrorReporter tag in showInContainer.
     */
    public static final String ERROR_CODE = "-7242";

    public IMultiAdObject adObject3;
    public FeedAdView adView;
    /**
     * Fixed at construction. It chooses between the FeedAdView path and the ad object's own
     * bindView.
     */
    public final boolean useAdView;

    public QumengNativeAd(IMultiAdObject adObject, boolean useAdView) {
        this.adObject3 = adObject;
        this.useAdView = useAdView;
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Converted info is tried only on the FeedAdView path, with the base class's info as the
        // fallback.
        if (useAdView && adObject3 != null) {
            AdInfo2 info = null;
            try {
                info = NativeAdConverter.fromMultiAdObject(adObject3);
            } catch (Throwable ignore) {
            }
            if (info != null)
                return info;
        }
        return super.getBidInfo();
    }

    // material types 4, 9 and 12 are rendered as video
    private boolean isVideoAd() {
        // Dereferences adObject3 without a check, so it is valid only before onDestroy.
        final int type = adObject3.getMaterialType();
        return type == 4
                || type == 9
                || type == 12;
    }

    @Override
    public int getEcpm() {
        if (adObject3 != null) {
            try {
                return adObject3.getECPM();
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onADExposed() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdClick() {
        // A click reaches the controller, as in the draw and video wrappers.
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdEvent(int i, @NonNull Bundle bundle) {
        // Event id 2 is reported as completion; every other id is ignored.
        switch (i) {
            case 2:
                getAdObjectOrEmpty().onComplete();
                break;
        }
    }

    @Override
    public void onAdFailed(String s) {
        // One failure produces both a report and an error, each with code 70001.
        getAdObjectOrEmpty().reportFailure(70001, s);
        getAdObjectOrEmpty().onError(70001, s);
    }

    @Override
    public void onDestroy() {
        // The view is released before the ad object is destroyed. Each throw is swallowed, and the
        // nulled fields make a repeat call do nothing.
        super.onDestroy();
        if (adView != null) {
            try {
                adView.release();
            } catch (Throwable ignore) {
            }
            adView = null;
        }
        if (adObject3 != null) {
            try {
                adObject3.destroy();
            } catch (Throwable ignore) {
            }
            adObject3 = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        // A destroyed ad ignores bid outcomes.
        if (adObject3 == null)
            return;
        if (win) {
            adObject3.winNotice(record.price);
        } else {
            Pair<String, String> pair = BidUtils.buildAdnNamePairAlt(record);
            adObject3.lossNotice(record.status, pair.first, pair.second);
        }
    }

    @Override
    public boolean isAdValid() {
        // A throw from isValid leaves adData at true from the null check.
        boolean adData = adObject3 != null;
        if (adData) {
            try {
                adData = adObject3.isValid();
            } catch (Throwable ignore) {
            }
        }
        return adData;
    }

    /**
     * The activity is checked only when the view has not been created yet. If it is null,
     * finishing or destroyed, the controller gets 992012 and no view is built. If construction
     * throws, the controller gets 993006 and adView stays null.
     */
    private void bindAdView(Activity container) {
        if (adView == null) {
            if (container == null || container.isFinishing() || container.isDestroyed()) {
                getAdObjectOrEmpty().onError(992012, "Activity 为空或 Finished");
                return;
            }
            try {
                AdViewStyler.setMarkStyle(getAdObjectOrEmpty());
                adView = new FeedAdView(container);
                adView.setup(getAdObjectOrEmpty().adSlot, isVideoAd());
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_CODE, "createAdView error", t);
                adView = null;
                getAdObjectOrEmpty().onError(993006, "adView is null");
                return;
            }
        }
        // Visibility is forced on for both a new and a reused view.
        adView.setVisibility(View.VISIBLE);

        List<String> list = adObject3.getImageUrls();
        String imageUrl = list == null || list.isEmpty() ? null : list.get(0);
        // interaction type 2 is an app download
        final boolean isDownload = adObject3.getInteractionType() == 2;
        final String actionText = isDownload ? "立即下载" : "查看详情";
        // bindData returns two view lists, later passed to bindEvent as clickable (first) and
        // creative (second) views. Its callback reports completion.
        Pair<List<View>, List<View>> pair = adView.bindData(imageUrl, adObject3.getAppLogoUrl(),
                adObject3.getTitle(), adObject3.getDesc(), actionText,
                new Runnable() {
                    @Override
                    public void run() {
                        getAdObjectOrEmpty().onComplete();
                    }
                });
        // The logo, app name and 3.0F size are applied after the text and image fields are bound.
        adView.setTextAndImage(adObject3.getQMLogo(), null, adObject3.getAppName(), 3.0F);

        // Only material types 4, 9 and 12 get a media view; image ads rely on the URL given to
        // bindData.
        if (isVideoAd()) {
            try {
                View view = adObject3.getVideoView(container);
                adView.setMediaView(view);
            } catch (Throwable ignore) { // 获取视频View内部可能出错，不做处理
            }
        }

        // The state listener is set before bindEvent, like in the other wrappers.
        adObject3.setADStateListener(this);
        adObject3.bindEvent(adView, pair.first, pair.second, this);
    }

    @Override
    public void renderAd(@NonNull Activity container) {
        try {
            // Any path that leaves adView null triggers the check below. For example, a finishing
            // activity gives 992012 from bindAdView and then 993006 here.
            if (useAdView) {
                bindAdView(container);
                if (adView != null)
                    getAdObjectOrEmpty().onViewReady(adView);
            } else {
                // The SDK path hands the controller the FrameLayout the ad object rendered into.
                final FrameLayout layout = new FrameLayout(container);
                adObject3.setADStateListener(this);
                adObject3.bindView(layout, this);
                getAdObjectOrEmpty().onViewReady(layout);
            }
        } catch (Throwable t) {
            Logger.errorWithStack(ERROR_CODE, "bindView error", t);
            adView = null;
        }

        if (useAdView && adView == null)
            getAdObjectOrEmpty().onError(993006, "adView is null");
    }

    @Override
    public void showInContainer(@Nullable Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams adBoxLp) {
        try {
            if (useAdView) {
                try {
                    bindAdView(activity);
                    if (adView != null && adView.getParent() != null)
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    container.addView(adView, adBoxLp == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : adBoxLp);
                } catch (Throwable t) {
                    // A throw while binding or adding drops adView, so the null check below
                    // reports 993006.
                    Logger.errorWithStack(ERROR_CODE, "bindView error", t);
                    adView = null;
                }
                if (adView == null)
                    getAdObjectOrEmpty().onError(993006, "adView is null");
            } else {
                // Without a FeedAdView, the ad object renders straight into the caller's
                // container.
                adObject3.setADStateListener(this);
                adObject3.bindView(container, this);
            }
        } catch (Throwable t) {
            Logger.errorWithStack(ERROR_CODE, "show error", t);
            // The report tag is ERROR_CODE plus '_', so for this class it is "-7242_", sent with
            // code 993002.
            ErrorReporter.report(t, ERROR_CODE + '_', getAdObjectOrEmpty(), 993002);
        }
    }
}
