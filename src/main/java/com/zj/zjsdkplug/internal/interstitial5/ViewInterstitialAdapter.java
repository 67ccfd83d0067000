/*
 * Shows one loaded unified interstitial for the loader's splash ad type, always full screen, in an
 * activity chosen at show time. ViewListener receives this adapter through bindAdapter on render
 * success and forwards click, open and close events through getDelegateOrDefault. showIn prefers
 * the activity saved at load time and falls back to the container's activity. onDestroy clears
 * both the activity reference and the ad, so later bid results are dropped and eCPM reads 0.
 */
package com.zj.zjsdkplug.internal.interstitial5;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 适配广点通插屏，在容器或保存的 Activity 中全屏展示
 */
public class ViewInterstitialAdapter extends SplashAdBase {
    public static final String LOG_TAG = "-2023";
    public UnifiedInterstitialAD ad;
    /**
     * The adapter's own SoftReference, so clearing it in onDestroy does not touch the loader's
     * reference.
     */
    public SoftReference<Activity> activityRef;

    public ViewInterstitialAdapter(UnifiedInterstitialAD ad, SoftReference<Activity> activityRef) {
        this.ad = ad;
        if (activityRef != null) {
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        try {
            // request_id is stored in codeId here, not in slotId as in the other adapters; a
            // missing value or any throw leaves it unchanged.
            Map<String, Object> adInfo = ad.getExtraInfo();
            if (adInfo != null) {
                Object slotId = adInfo.get("request_id");
                if (slotId != null)
                    this.codeId = slotId.toString();
            }
        } catch (Throwable throwable) {
            // nothing
        }
    }

    @Override
    public int getEcpm() {
        if (ad == null) {
            return 0;
        }
        try {
            return ad.getECPM();
        } catch (Throwable throwable) {
            Logger.errorWithStack(LOG_TAG, "getECPM error", throwable);
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activityRef != null) {
            // Clears the referent as well as the field; the ad is only nulled here, not destroyed.
            activityRef.clear();
            activityRef = null;
        }
        this.ad = null;
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        if (ad == null) {
            return;
        }
        if (win) {
            ad.sendWinNotification(BidUtils.buildPriceMap(record));
        } else {
            ad.sendLossNotification(BidUtils.buildIntLossMap(record));
        }
    }

    @Override
    public boolean isAdValid() {
        // False after onDestroy; otherwise the SDK's own validity check decides.
        return ad != null && ad.isValid();
    }

    @Override
    public void showIn(ViewGroup adContainer) {
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
            // A saved activity that is finishing or destroyed counts as absent, so the container
            // is tried next.
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                activity = null;
            }
        }
        // 保存的 Activity 不可用时，改用容器所在的 Activity
        if (activity == null) {
            Context context = adContainer.getContext();
            // Only a container whose context is itself an Activity can supply one; any other
            // context leaves activity null.
            if (context instanceof Activity) {
                activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    activity = null;
                }
            }
        }
        if (activity == null) {
            // With no usable activity the show fails with 992012 and the ad is not shown.
            getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            if (getDelegateOrDefault().adSlot.ext.isConfirmDialog()) {
                // A failure to attach the confirm listener is logged on its own, so the ad is
                // still shown.
                try {
                    ad.setDownloadConfirmListener(DownloadConfirmHelper.CONFIRM_LISTENER);
                } catch (Throwable throwable) {
                    Logger.errorWithStack(LOG_TAG, "setDownloadConfirmListener error", throwable);
                }
            }
            ad.showFullScreenAD(activity);
        } catch (Throwable throwable) {
            Logger.errorWithStack(LOG_TAG, "showFullScreenAD error", throwable);
            // Any other throw is logged and reported with code 993002 instead of propagating.
            ErrorReporter.report(throwable, "-2023_", getDelegateOrDefault(), 993002);
        }
    }

    /**
     * Listener for the loader's ad type 0 (splash); it routes callbacks to the bound view adapter
     * through getDelegateOrDefault.
     */
    public static final class ViewListener extends InterstitialAdLoader.InterstitialListenerBase {
        public ViewInterstitialAdapter adapter;

        public ViewListener(InterstitialAdLoader owner) {
            super(owner);
        }

        @Override
        public void bindAdapter(AdWrapper adapter) {
            this.adapter = (ViewInterstitialAdapter) adapter;
        }

        @Override
        public void onADExposure() {
            // nothing
        }

        @Override
        public void onADClicked() {
            if (adapter != null) {
                adapter.getDelegateOrDefault().onClick();
            }
        }

        @Override
        public void onADLeftApplication() {
            // nothing
        }

        @Override
        public void onADClosed() {
            if (adapter != null) {
                // On close, a set rewardListener is verified with null before onComplete, so on
                // this path closing the ad is what grants the reward.
                if (adapter.rewardListener != null) {
                    adapter.rewardListener.onRewardVerify(null);
                }
                adapter.getDelegateOrDefault().onComplete();
                // Clearing the adapter makes a repeated close, or any later click or open, deliver
                // nothing.
                adapter = null;
            }
        }

        @Override
        public void onADOpened() {
            if (adapter != null)
                adapter.getDelegateOrDefault().show();
        }

        @Override
        public void onRenderFail() {
            super.onRenderFail();
        }

        @Override
        public void onRenderSuccess() {
            super.onRenderSuccess();
        }
    }
}
