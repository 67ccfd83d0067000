/*
 * Requests a single rewarded video from the network SDK and turns it into an AdController around a
 * RewardVideoAdWrapper. load() builds a slot from the unit name with a fetch count of 1, mute when
 * adInfo.enabled is false, and auto render on. It then creates the event loader with the app
 * context and this object as listener. Load and ad failures are recorded with the frequency
 * limiter before onLoadFailed. Success is reported only from onRenderSuccess. The loader field is
 * handed to the wrapper by createAd, so createAd depends on load having run first.
 */
package com.zj.zjsdkplug.internal.meishureward;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.reward.RewardAdLoadListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoEventLoader;
import com.meishu.sdk.core.utils.AdError;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class RewardVideoLoader extends BaseAdLoader implements RewardAdLoadListener {
    public static final String ERROR_TAG = "-1300";
    public RewardVideoEventLoader loader;

    public RewardVideoLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    // Only ad type 1 is served by this channel
    public final AdWrapper createAd(RewardVideoAd ad) {
        if (this.adType == 1) {
            // The wrapper receives the current loader and destroys it in its own onDestroy.
            return new RewardVideoAdWrapper(this.loader, ad);
        }
        return null;
    }

    @Override
    public void load() {
        try {
            MsAdSlot.Builder isMute = new MsAdSlot.Builder()
                    .setPid(this.adUnit.name)
                    .setFetchCount(1)
                    .setVideoMute(!this.adInfo.enabled)
                    .setAutoRender(true);
            try {
                // Click-to-close is optional; if the styler throws, the builder keeps its default.
                isMute.setIsClickToClose(AdViewStyler.isClickToClose(adUnit));
            } catch (Throwable ignored) {
            }
            // The event loader must exist before loadAd is called; any error in building the slot
            // or loading becomes a 992002 failure.
            this.loader = new RewardVideoEventLoader(SdkManager.InstanceHolder.INSTANCE.getAppContext(), isMute.build(), this);
            this.loader.loadAd();
        } catch (Throwable th) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_TAG, "loadAd error", th, "-1300_"));
        }
    }

    public void handleAdFail(RewardVideoAd RewardVideoEventLoader, AdError code, int interactionType) {
        // The failure is recorded under event type 4, then the SDK's code and message are passed
        // through unchanged.
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, code.getCode(), code.getMessage());
        onLoadFailed(code.getCode(), code.getMessage());
    }

    public void onAdReady(RewardVideoAd RewardVideoEventLoader) {
    }

    public void handleRenderSuccess(RewardVideoAd RewardVideoEventLoader) {
        AdController adController = null;
        try {
            // If wrapping fails, or createAd returns null and the AdController constructor rejects
            // it, the result is a 992008 failure.
            adController = new AdController(this, createAd(RewardVideoEventLoader));
        } catch (Throwable th) {
        }
        if (adController != null) {
            onAdLoaded(adController);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    @Override
    public void release() {
        // The loader reference is dropped without calling destroy; a wrapper created earlier keeps
        // its own reference.
        this.requestHandler = null;
        if (this.loader != null) {
            this.loader = null;
        }
    }

    public void onAdFail(Object o, AdError code, int interactionType) {
        handleAdFail((RewardVideoAd) o, code, interactionType);
    }

    public void onLoadFail(AdError code) {
        // Load failures follow the same record-then-fail path as handleAdFail.
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, code.getCode(), code.getMessage());
        onLoadFailed(code.getCode(), code.getMessage());
    }

    public void onLoadSuccess(Object rewardVideoEventLoader) {
        // The ad is delivered once rendering succeeds
        RewardVideoAd ad = (RewardVideoAd) rewardVideoEventLoader;
    }

    public void onRenderSuccess(Object rewardVideoEventLoader) {
        // This is the only callback that can deliver a loaded ad.
        handleRenderSuccess((RewardVideoAd) rewardVideoEventLoader);
    }
}
