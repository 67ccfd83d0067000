/*
 * Loads one misadex RewardAd for an ad unit and hands it on as an ad controller. load builds the
 * request from the ad unit name, the ext bid floor and a mute flag that is the inverse of
 * adInfo.enabled. It chooses a listener by adType and then starts loading. The listener's load
 * callbacks wrap the stored rewardAd with the wrapper class for the same adType, then call
 * onAdLoaded or onLoadFailed. Each listener reports at most one load result, since it drops its
 * owner after the first.
 */
package com.zj.zjsdkplug.internal.reward3;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.AdRequest;
import com.zj.misadex.api.RewardAd;
import com.zj.misadex.api.RewardAdListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class RewardLoader extends BaseAdLoader {

    public static final String CODE = "-1360";
    public RewardAd rewardAd;

    public RewardLoader(RequestHandler requester, AdUnit slotAdUnit, AdReportParams adReportParams) {
        super(requester, slotAdUnit, adReportParams);
    }
    @Override
    public void load() {
        try {
            // rewardAd is assigned before loadAd runs because the success callback wraps this
            // field rather than an argument. A disabled ad info requests muted video.
            rewardAd = new RewardAd(new AdRequest.Builder()
                    .setCodeId(adUnit.name)
                    .setBidFloor(adUnit.ext.getBidFloor()).setVideoMute(!adInfo.enabled)
                    .build(), createListener());
            rewardAd.loadAd();
        } catch (Throwable error) {
            // Any exception while building the request or loading becomes failure 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(CODE, "loadAd error", error, CODE + "_"));
        }
    }

    @Override
    public void release() {
        requestHandler = null;
        rewardAd = null;
    }

    public final RewardLoadListener createListener() {
        // adType 1 gets the V2 listener, 2 and 3 get the interstitial listener, and anything else
        // gets null. wrapAd must keep the same mapping so the cast in onAdWrapped holds.
        switch (adType) {
            case 1:
                return new RewardInterstitialAdV2.RewardInterstitialAdV2Listener(this);
            case 2:
            case 3:
                return new RewardInterstitialAd.RewardInterstitialAdListener(this);
            default:
                return null;
        }
    }

    /**
     * Base listener bound to one loader; subclasses only supply onAdWrapped to keep the wrapper
     * for their show-time callbacks.
     */
    public static abstract class RewardLoadListener implements RewardAdListener {

        public RewardLoader owner;

        public RewardLoadListener(RewardLoader owner) {
            this.owner = owner;
        }

        public final AdWrapper wrapAd(RewardAd ad) {
            AdWrapper wrappedAd;
            // Mirrors the adType mapping in createListener. Unknown types return null without
            // calling onAdWrapped.
            switch (owner.adType) {
                case 1:
                    wrappedAd = new RewardInterstitialAdV2(ad);
                    break;
                case 2:
                case 3:
                    wrappedAd = new RewardInterstitialAd(ad);
                    break;
                default:
                    return null;
            }
            onAdWrapped(wrappedAd);
            return wrappedAd;
        }

        @Override
        public final void onRewardAdLoadError(AdError exception) {
            if (owner != null) {
                // The error is recorded against the ad unit as event type 4. The load then fails,
                // and the owner is dropped so no second result is reported.
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, exception.getErrorCode(), exception.getMessage());
                owner.onLoadFailed(exception.getErrorCode(), exception.getMessage());
                owner = null;
            }
        }

        @Override
        public final void onRewardAdLoadSuccess() {
            if (owner == null)
                return;
            AdController ac = null;
            try {
                // If wrapping or building the controller throws, ac stays null and the load ends
                // with 992008.
                ac = new AdController(owner, wrapAd(owner.rewardAd));
            } catch (Throwable ignored) { }
            if (ac != null) {
                owner.onAdLoaded(ac);
            } else {
                owner.onLoadFailed(992008, "渠道返回为空");
            }
            // The owner is cleared on both outcomes, so this callback acts only once.
            owner = null;
        }

        public abstract void onAdWrapped(AdWrapper ad);

        /**
         * Cached notices are ignored; only the success callback completes a load.
         */
        @Override
        public final void onRewardAdLoadCached() {

        }
    }
}
