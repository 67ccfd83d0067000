/*
 * Loads one unified interstitial for a single ad unit and turns the SDK's load callbacks into a
 * success or a failure on the base loader. load checks the saved activity, builds the ad with a
 * listener chosen by the loader's ad type, and starts either a normal or a full-screen load
 * depending on patternType. When rendering succeeds, the listener applies the reward_filter
 * setting and builds the matching adapter, with patternType as its show mode. It then wraps that
 * adapter in an AdController and hands it to onAdLoaded. onNoAD, onRenderFail and a completed
 * onRenderSuccess each clear the owner, so later SDK callbacks are ignored.
 */
package com.zj.zjsdkplug.internal.interstitial5;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;

/**
 * 加载广点通插屏广告，并按广告样式交给对应的适配器
 */
public class InterstitialAdLoader extends BaseAdLoader {
    public static final String LOG_TAG = "-2020";
    /** How the ad is loaded and shown: 0 a plain interstitial, any other value full screen (2 with a reward). */
    public final int patternType;
    public UnifiedInterstitialAD ad;
    /**
     * The loader's own copy of the caller's reference; release nulls it, after which load fails
     * with 992012.
     */
    public SoftReference<Activity> activityRef;

    public InterstitialAdLoader(SoftReference<Activity> activityRef,
                                RequestHandler listener, AdUnit adUnit, AdReportParams reportParams, int patternType) {
        super(listener, adUnit, reportParams);
        this.patternType = patternType;
        if (activityRef != null) {
            // Wraps the current referent in a new SoftReference; a null activityRef leaves the
            // field null, and load then reports a failure.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        if (activityRef == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        Activity activity = activityRef.get();
        // A finishing or destroyed activity is refused the same way as a cleared reference, with
        // code 992012.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // The listener is chosen by the loader's ad type; if createListener returns null for an unknown
            // type, no load callbacks will reach this loader.
            ad = new UnifiedInterstitialAD(activity, adUnit.name, createListener());
            // Videos autoplay muted unless adInfo.enabled is set; the policy value and the
            // duration limit go to the SDK unchanged.
            ad.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayMuted(!adInfo.enabled)
                    .setAutoPlayPolicy(1)
                    .build());
            ad.setMaxVideoDuration(60);
            // 模式 0 加载普通插屏，其余加载全屏插屏
            if (patternType == 0) {
                ad.loadAD();
            } else {
                ad.loadFullScreenAD();
            }
        } catch (Throwable throwable) {
            // Any throw while building or loading the ad becomes failure 992002, with a message
            // built from the tag and the throwable.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "loadAD error", throwable, "-2020_"));
        }
    }

    @Override
    public void release() {
        // Only drops the references; the ad is not destroyed here.
        activityRef = null;
        ad = null;
    }

    /**
     * The mapping must stay in step with createAdapter: the loader's ad types 0 (splash), 1
     * (rewarded) and 2 or 3 (interstitial) pick the view, full-screen and interstitial paths, and
     * anything else yields null.
     */
    public final InterstitialListenerBase createListener() {
        switch (adType) {
            case 0:
                return new ViewInterstitialAdapter.ViewListener(this);
            case 1:
                return new FullScreenInterstitialAdapter.FullScreenListener(this);
            case 2:
            case 3:
                return new RewardInterstitialAdapter.RewardListener(this);
            default:
                return null;
        }
    }

    public abstract static class InterstitialListenerBase implements UnifiedInterstitialADListener {
        public InterstitialAdLoader owner;

        public InterstitialListenerBase(InterstitialAdLoader owner) {
            // Kept only until a load result is reported; the null check in each callback depends
            // on it being cleared.
            this.owner = owner;
        }

        /**
         * Builds the adapter for the same ad type as the listener and hands it to bindAdapter,
         * so later click, open and close callbacks reach that adapter; an unknown type returns
         * null without binding. The show mode goes to the adapter.
         */
        public final AdWrapper createAdapter(UnifiedInterstitialAD ad, int adMode) {
            AdWrapper adapter;
            switch (owner.adType) {
                case 0:
                    adapter = new ViewInterstitialAdapter(ad, owner.activityRef);
                    break;
                case 1:
                    adapter = new FullScreenInterstitialAdapter(ad, adMode);
                    break;
                case 2:
                case 3:
                    adapter = new RewardInterstitialAdapter(ad, adMode);
                    break;
                default:
                    return null;
            }
            // Binding before returning lets the listener reach the adapter as soon as the
            // controller exists.
            bindAdapter(adapter);
            return adapter;
        }

        public abstract void bindAdapter(AdWrapper adapter);

        @Override
        public final void onADReceive() {
            // nothing
        }

        @Override
        public final void onNoAD(AdError adError) {
            if (owner != null) {
                // Records the no-ad event with the SDK's code and message, then fails the load and
                // clears owner.
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, adError.getErrorCode(), adError.getErrorMsg());
                owner.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
                owner = null;
            }
        }

        @Override
        public final void onVideoCached() {
            // nothing
        }

        @Override
        public void onRenderFail() {
            if (owner != null) {
                // A render failure uses the fixed code 6000 for both the event record and the load
                // failure.
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, 6000, "onRenderFail");
                owner.onLoadFailed(6000, "onRenderFail");
                owner = null;
            }
        }

        @Override
        public void onRenderSuccess() {
            if (owner == null) {
                return;
            }
            try {
                // 按配置的 reward_filter 过滤不符合的广告类型
                int rewardFilter = owner.adUnit.ext.optInt("reward_filter", 0);
                // If reading the filter or the pattern type throws, the check is skipped and the
                // ad is accepted.
                int adPatternType = owner.ad.getAdPatternType();
                // A filter of 0 or below accepts any ad, 1 rejects pattern type 4, 2 rejects
                // pattern type 2, and anything above 2 rejects every ad. For example, filter 2
                // with a type 2 ad fails with 992009 and is recorded.
                if (rewardFilter > 2 || rewardFilter == 2 && adPatternType == 2 || rewardFilter == 1 && adPatternType == 4) {
                    owner.onLoadFailed(992009, "返回类型不匹配");
                    FrequencyLimiter.recordEventDetail(owner.adUnit, 4, 992009, null);
                    Logger.error("ZjSdk", Logger.formatTag(LOG_TAG, "filter = " + rewardFilter + " && type = " + adPatternType));
                    // This path returns without clearing owner, unlike the other result paths.
                    return;
                }
            } catch (Throwable throwable) {
                // nothing
            }
            AdController controller;
            try {
                // patternType becomes the adapter's show mode. A mode 0 ad loaded with loadAD is
                // then shown by the plain show call in RewardInterstitialAdapter, and ads in other
                // modes, loaded full screen, are shown full screen.
                controller = new AdController(owner, createAdapter(owner.ad, owner.patternType));
            } catch (Throwable throwable) {
                controller = null;
            }
            // A throw while building the adapter or the controller leaves controller null, and the
            // load fails with 992008.
            if (controller != null) {
                owner.onAdLoaded(controller);
            } else {
                owner.onLoadFailed(992008, "渠道返回为空");
            }
            // Cleared after success or failure so that any further render callback returns early.
            owner = null;
        }
    }
}
