/*
 * Shows one loaded unified interstitial for the loader's ad types 2 and 3 and passes its events to
 * the delegate. RewardListener is created before the load and gets this adapter through
 * bindAdapter on render success; it then forwards click, open and close events. The adapter
 * handles showing, bid results, eCPM and video errors. The show mode picks the plain show for mode
 * 0 and full screen for any other mode, and mode 2 also reports a reward to rewardListener.
 * onDestroy destroys and nulls the ad, after which bid results are dropped and eCPM reads 0.
 */
package com.zj.zjsdkplug.internal.interstitial5;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.gdt.AdValidator;

import java.util.Map;

/**
 * Shows a loaded interstitial for the loader's ad types 2 and 3; adType (the show mode) picks the
 * normal or full-screen show and whether a reward listener is attached.
 */
public class RewardInterstitialAdapter extends InterstitialAdBase implements UnifiedInterstitialMediaListener {
    public static final String LOG_TAG = "-2021";
    /**
     * Show mode, taken from the loader's patternType.
     */
    public final int adType;
    public UnifiedInterstitialAD ad;

    public RewardInterstitialAdapter(UnifiedInterstitialAD ad, int adType) {
        this.ad = ad;
        this.adType = adType;
        try {
            // The SDK's request_id becomes slotId; a missing map or key, or any throw, leaves
            // slotId unchanged.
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
    public void onDestroy() {
        // Base cleanup runs first; a throw from the SDK's destroy is ignored, so the ad is still
        // nulled.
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
    public void onVideoError(AdError adError) {
        // The failure is reported before the error is signalled, both with the SDK's code and
        // message.
        getDelegate().reportFailure(adError.getErrorCode(), adError.getErrorMsg());
        getDelegate().onError(adError.getErrorCode(), adError.getErrorMsg());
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
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        // After onDestroy there is no ad to notify, so the bid result is dropped.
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

    @Override
    public boolean isAdValid() {
        // Validity is judged by AdValidator on the current ad, which is null after onDestroy.
        return AdValidator.isInterstitialValid(ad);
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            if (getDelegate().adSlot.ext.isConfirmDialog()) {
                ad.setDownloadConfirmListener(DownloadConfirmHelper.CONFIRM_LISTENER);
            }
            // Case 2 has no break: it attaches the reward listener and then falls into the default
            // branch, so every mode gets the media listener check and a show call.
            switch (adType) {
                case 2:
                    ad.setRewardListener(new ADRewardListener() {
                        @Override
                        public void onReward(Map<String, Object> map) {
                            // The reward is forwarded only if a rewardListener is set by the time
                            // the SDK fires it, with null as the verify payload.
                            if (rewardListener != null) {
                                rewardListener.onRewardVerify(null);
                            }
                        }
                    });
                default:
                    // 视频类广告需要监听播放事件
                    if (ad.getAdPatternType() == 2) {
                        ad.setMediaListener(this);
                    }
                    // Mode 0 uses the plain show, which matches loadAD in the loader; mode 1 or 2,
                    // for example, goes to showFullScreenAD.
                    if (adType == 0) {
                        ad.show(activity);
                    } else {
                        ad.showFullScreenAD(activity);
                    }
                    break;
            }
        } catch (Throwable throwable) {
            // Any throw during setup or show is logged and reported with code 993002 instead of
            // propagating.
            Logger.errorWithStack(LOG_TAG, "showAD error", throwable);
            ErrorReporter.report(throwable, "-2021_", getDelegate(), 993002);
        }
    }

    public static final class RewardListener extends InterstitialAdLoader.InterstitialListenerBase {
        public RewardInterstitialAdapter adapter;

        public RewardListener(InterstitialAdLoader owner) {
            super(owner);
        }

        @Override
        public void bindAdapter(AdWrapper adapter) {
            // Called by createAdapter on render success; until then every event handler below
            // finds adapter null and does nothing.
            this.adapter = (RewardInterstitialAdapter) adapter;
        }

        @Override
        public void onADExposure() {
            // nothing
        }

        @Override
        public void onADClicked() {
            if (adapter != null) {
                adapter.getDelegate().onClick();
                try {
                    // When the slot is set to close on click, the ad closes right after the click
                    // is reported; a throw, for example after the ad has been nulled, is only
                    // logged.
                    if (AdViewStyler.isClickToClose(adapter.getDelegate().adSlot))
                        adapter.ad.close();
                } catch (Throwable throwable) {
                    Logger.logThrowable(throwable);
                }
            }
        }

        @Override
        public void onADLeftApplication() {
            // nothing
        }

        @Override
        public void onADClosed() {
            if (adapter != null) {
                // A close ends the show with onComplete; clearing the adapter makes a repeated
                // close or a later click deliver nothing.
                adapter.getDelegate().onComplete();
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
