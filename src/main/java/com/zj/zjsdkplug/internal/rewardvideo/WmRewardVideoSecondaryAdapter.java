/*
 * Wraps a loaded WMAdRewardVideo as an interstitial-style ad for adType 2 and 3, and routes the
 * SDK's playback callbacks into the adapter's AdController delegate. The loader's listener creates
 * this adapter in onAdLoad and binds it via bindAdapter. Before that, the listener's adapter field
 * is null and playback callbacks are dropped. Reward callbacks are not forwarded, so only close,
 * click, exposure and error events reach the controller.
 */
package com.zj.zjsdkplug.internal.rewardvideo;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zk.appsdkdex.ads.WMAdRewardVideo;

public class WmRewardVideoSecondaryAdapter extends InterstitialAdBase {
    public static final String LOG_TAG = "-1292";
    public WMAdRewardVideo video;

    public WmRewardVideoSecondaryAdapter(@NonNull WMAdRewardVideo video) {
        this.video = video;
        try {
            // If reading the request id throws, slotId keeps its inherited value.
            this.slotId = video.getRequestId();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (video != null) {
            try {
                video.destroy();
            } catch (Throwable e) {
            }

            // Dropping the video makes isAdValid false and getEcpm return 0, and a repeated
            // onDestroy skips the SDK call.
            video = null;
        }
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            video.show(activity);
        } catch (Throwable e) {
            // Show failures are logged and reported against the delegate with code 993002 instead
            // of being thrown.
            Logger.errorWithStack(LOG_TAG, "show error", e);
            ErrorReporter.report(e, LOG_TAG + "_", getDelegate(), 993002);
        }
    }

    @Override
    public void onBidResult(boolean isWinBid, @NonNull BidRecord record) {
        // Only a won bid triggers a win notification, sent with no extra info.
        if (video != null && isWinBid) {
            video.sendWinNotificationWithInfo(null);
        }
    }

    @Override
    public boolean isAdValid() {
        return video != null;
    }

    @Override
    public int getEcpm() {
        if (video != null) {
            try {
                return video.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }

        // 0 means no price is available: the video is gone or reading the price failed.
        return 0;
    }

    public static final class SecondaryAdapterListener extends RewardVideoLoader.RewardVideoLoaderListener {
        public WmRewardVideoSecondaryAdapter adapter;

        public SecondaryAdapterListener(RewardVideoLoader owner) {
            super(owner);
        }

        @Override
        public void bindAdapter(AdWrapper adapter) {
            // createAdapter builds this adapter type for adType 2 and 3, the same values that pick
            // this listener, so the cast holds for them.
            this.adapter = (WmRewardVideoSecondaryAdapter) adapter;
        }

        @Override
        public void onVideoComplete() {
        }

        /**
         * The reward outcome is not passed on; closing the ad is what completes the delegate.
         */
        @Override
        public void onRewarded(boolean isReward, Bundle errorMap) {
        }

        @Override
        public void onAdClose() {
            if (adapter != null) {
                adapter.getDelegate().onComplete();
            }
        }

        @Override
        public void onVideoError(String message) {
            if (adapter != null) {
                // Playback errors are both reported and raised on the delegate, each with code
                // 993001.
                adapter.getDelegate().reportFailure(993001, message);

                adapter.getDelegate().onError(993001, message);
            }
        }

        @Override
        public void onAdDownloadSuccess() {
        }

        @Override
        public void onAdDownloadFail(String message) {
        }

        /**
         * A click is forwarded to the controller through onClick.
         */
        @Override
        public void onClick() {
            if (adapter != null) {
                AdController reporter = adapter.getDelegate();

                reporter.onClick();
            }
        }

        @Override
        public void onExposure() {
            if (adapter != null) {
                adapter.getDelegate().show();
            }
        }

        @Override
        public void onExposureFailed(String message) {
            if (adapter != null) {
                AdController reporter = adapter.getDelegate();

                reporter.reportFailure(993001, message);

                adapter.getDelegate().onError(993001, message);
            }
        }

        @Override
        public void onNoAd(String message) {
            // 仍在加载阶段时交由加载器处理
            if (owner != null) {
                super.onNoAd(message);
            } else if (adapter != null) {
                // After the load phase, a no-ad report counts as a playback failure with code
                // 993001.
                AdController reporter = adapter.getDelegate();

                reporter.reportFailure(993001, message);

                adapter.getDelegate().onError(993001, message);
            }
        }
    }
}
