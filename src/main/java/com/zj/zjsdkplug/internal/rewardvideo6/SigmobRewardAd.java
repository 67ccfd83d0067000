/*
 * Adapts a Sigmob reward video to RewardedAdBase for adType 1. It handles bid notifications, eCPM
 * parsing, readiness, showing and destruction the same way as the bidding variant. Its nested
 * listener, created by AdAdapter6B, gets the wrapper from onAdCreated and maps SDK playback events
 * to delegate calls. Here play end becomes onClose and a granted reward becomes onCancel on the
 * delegate, not a reward-listener call.
 */
package com.zj.zjsdkplug.internal.rewardvideo6;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class SigmobRewardAd extends RewardedAdBase {
    public static final String LOG_TAG = "-1062";
    public WindRewardVideoAd rewardVideoAd;

    public SigmobRewardAd(WindRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
        try {
            // Metadata failures are swallowed, so slotId may stay unset.
            slotId = rewardVideoAd.getWindAdMetaData().getAdId();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardVideoAd != null) {
            try {
                // Destroy errors are ignored; nulling the field makes isAdValid false afterwards.
                rewardVideoAd.destroy();
            } catch (Throwable ignore) {
            }
            rewardVideoAd = null;
        }
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord record) {
        WindRewardVideoAd ad = rewardVideoAd;
        if (ad == null) {
            return;
        }
        if (isWin) {
            ad.sendWinNotificationWithInfo(BidUtils.buildAuctionMap(record));
            // The winning record's status is passed to the SDK as the eCPM.
            rewardVideoAd.setBidEcpm(record.status);
        } else {
            ad.sendLossNotificationWithInfo(BidUtils.buildWindLossMap(record));
        }
    }

    @Override
    public int getEcpm() {
        if (rewardVideoAd != null) {
            try {
                // A string that is not an integer, such as "9.9", is logged and yields 0.
                return Integer.parseInt(rewardVideoAd.getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // Shows with null options; the activity parameter plays no part.
            rewardVideoAd.show(null);
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "show error", e);
            ErrorReporter.report(e, LOG_TAG + "_", getDelegate(), 993002);
        }
    }

    public static final class SigmobRewardAdListener extends AdAdapter6B.SigmobRewardLoadListener {
        public SigmobRewardAd ad;

        public SigmobRewardAdListener(AdAdapter6B loader) {
            super(loader);
        }

        @Override
        public void onAdCreated(AdWrapper ad) {
            // createAd builds SigmobRewardAd only for adType 1, the same value that selects this
            // listener, so the cast matches.
            this.ad = (SigmobRewardAd) ad;
        }

        @Override
        public void onRewardAdClicked(String placementId) {
            if (ad != null) {
                ad.getDelegate().onClick();
            }
        }

        @Override
        public void onRewardAdPlayError(WindAdError error, String placementId) {
            if (ad != null) {
                ad.getDelegate().reportFailure(error.getErrorCode(), error.getMessage());
                // The failure is reported before the delegate's error callback.
                ad.getDelegate().onError(error.getErrorCode(), error.getMessage());
            }
        }

        @Override
        public void onRewardAdPlayStart(String placementId) {
            if (ad != null) ad.getDelegate().show();
        }

        @Override
        public void onRewardAdPlayEnd(String placementId) {
            if (ad != null) {
                // The end of playback is reported as onClose, before the SDK's close event.
                ad.getDelegate().onClose();
            }
        }

        @Override
        public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
            if (ad != null) {
                // A reward is signalled when the info is absent or says a reward was granted, and
                // it goes to the delegate's onCancel.
                if (info == null || info.isReward()) ad.getDelegate().onCancel();
            }
        }

        @Override
        public void onRewardAdClosed(String placementId) {
            if (ad != null) {
                ad.getDelegate().onComplete();
                // Clearing the wrapper after completion makes every later callback a no-op.
                ad = null;
            }
        }
    }
}
