/*
 * Wraps one loaded unified interstitial for the rewarded path, shows it full screen and passes the
 * SDK's callbacks on to the delegate. FullScreenListener is created before the ad loads and
 * receives this adapter through bindAdapter when rendering succeeds. From then on it relays click,
 * open and close events, while the adapter handles showing, bid results, eCPM and video errors.
 * The show mode decides when onCancel reaches the delegate: from the reward callback in mode 2,
 * otherwise on close just before onComplete. onDestroy nulls the shared ad, which stops later bid
 * notifications and eCPM reads.
 */
package com.zj.zjsdkplug.internal.interstitial5;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.gdt.AdValidator;

import java.util.Map;

/**
 * Full-screen variant for the loader's ad type 1 (rewarded); it always uses the full-screen show
 * whatever adType (the show mode) is.
 */
public class FullScreenInterstitialAdapter extends RewardedAdBase implements UnifiedInterstitialMediaListener {
    public static final String LOG_TAG = "-2022";
    /**
     * Show mode, taken from the loader's patternType; it only decides whether a reward listener is
     * attached and how onCancel is timed, never which show call runs.
     */
    public final int adType;
    public UnifiedInterstitialAD ad;

    public FullScreenInterstitialAdapter(UnifiedInterstitialAD ad, int adType) {
        this.ad = ad;
        this.adType = adType;
        try {
            // The SDK's request_id becomes slotId; a missing map or key, or any throw, leaves
            // slotId as it was.
            Map<String, Object> adInfo = ad.getExtraInfo();
            if (adInfo != null) {
                Object slotId = adInfo.get("request_id");
                if (slotId != null)
                    this.slotId = slotId.toString();
            }
        } catch (Throwable throwable) {
            // nothing
        }
    }

    @Override
    public void onVideoInit() {
        // nothing
    }

    @Override
    public void onVideoLoading() {
        // nothing
    }

    @Override
    public void onVideoReady(long l) {
        // nothing
    }

    @Override
    public void onVideoStart() {
        // nothing
    }

    @Override
    public void onVideoPause() {
        // nothing
    }

    @Override
    public void onVideoComplete() {
        // nothing
    }

    @Override
    public void onVideoPageOpen() {
        // nothing
    }

    @Override
    public void onVideoPageClose() {
        // nothing
    }

    @Override
    public void onVideoError(AdError adError) {
        // The failure is reported before the error is signalled, both with the SDK's own code and
        // message.
        getDelegate().reportFailure(adError.getErrorCode(), adError.getErrorMsg());
        getDelegate().onError(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public int getEcpm() {
        // After onDestroy, or if the SDK throws, callers get 0 rather than an exception.
        if (ad == null)
            return 0;
        try {
            return ad.getECPM();
        } catch (Throwable throwable) {
            Logger.errorWithStack(LOG_TAG, "getECPM error", throwable);
            return 0;
        }
    }

    /**
     * Destroying and nulling the ad makes getEcpm and onStateUpdate return early afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            try {
                ad.destroy();
            } catch (Throwable throwable) {
                // nothing
            }
            ad = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        // Once the ad has been destroyed there is nothing to notify, so the bid result is dropped.
        if (ad == null) {
            return;
        }
        if (win) {
            // A win sends the price map built from the record; a loss sends the integer loss map.
            ad.sendWinNotification(BidUtils.buildPriceMap(record));
        } else {
            ad.sendLossNotification(BidUtils.buildIntLossMap(record));
        }
    }

    @Override
    public boolean isAdValid() {
        return AdValidator.isInterstitialValid(ad);
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The shared download confirm listener is attached only when the slot's ext asks for a
            // confirm dialog.
            if (getDelegate().adSlot.ext.isConfirmDialog()) {
                ad.setDownloadConfirmListener(DownloadConfirmHelper.CONFIRM_LISTENER);
            }
            if (adType == 2) {
                // In mode 2 the reward callback is what sends onCancel, so if no reward fires,
                // this show produces no onCancel.
                ad.setRewardListener(new ADRewardListener() {
                    @Override
                    public void onReward(Map<String, Object> map) {
                        getDelegate().onCancel();
                    }
                });
            }
            // 视频类广告需要监听播放事件
            if (ad.getAdPatternType() == 2) {
                ad.setMediaListener(this);
            }
            // Every mode shows full screen; any throw during setup or show is logged and reported
            // with code 993002 instead of propagating.
            ad.showFullScreenAD(activity);
        } catch (Throwable throwable) {
            Logger.errorWithStack(LOG_TAG, "showAD error", throwable);
            ErrorReporter.report(throwable, "-2022_", getDelegate(), 993002);
        }
    }

    public static final class FullScreenListener extends InterstitialAdLoader.InterstitialListenerBase {
        public FullScreenInterstitialAdapter adapter;

        public FullScreenListener(InterstitialAdLoader owner) {
            super(owner);
        }

        @Override
        public void bindAdapter(AdWrapper adapter) {
            // Called by createAdapter on render success; until then adapter is null and click,
            // open and close events are ignored.
            this.adapter = (FullScreenInterstitialAdapter) adapter;
        }

        @Override
        public void onADExposure() {
            // nothing
        }

        @Override
        public void onADClicked() {
            if (adapter != null)
                adapter.getDelegate().onClick();
        }

        @Override
        public void onADLeftApplication() {
            // nothing
        }

        @Override
        public void onADClosed() {
            // Example: in mode 0 a close sends onCancel and then onComplete; in mode 2 it sends
            // only onComplete, because onCancel already came from the reward listener.
            if (adapter != null) {
                // 非激励模式在关闭时补发奖励回调
                if (adapter.adType != 2) {
                    adapter.getDelegate().onCancel();
                }
                adapter.getDelegate().onComplete();
                // Clearing the adapter makes a repeated close, or any later click or open, deliver
                // nothing.
                adapter = null;
            }
        }

        @Override
        public void onADOpened() {
            if (adapter != null)
                adapter.getDelegate().show();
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
