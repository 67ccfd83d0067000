/*
 * Loads one JuTui rewarded video and hands the result to the request handler as an AdController.
 * load checks SDK initialisation, builds a slot from the ad unit's name and timeout, picks a
 * listener by adType and starts the load. The listener's onAdLoaded or onNoAd then reports success
 * or failure to this loader and drops its link to it, so later callbacks are ignored. Type 1 maps
 * to BiddingRewardVideoAlt and types 2 and 3 to BiddingRewardVideo, and createListener and
 * createAdapter must keep that mapping in step.
 */
package com.zj.zjsdkplug.internal.reward2;

import androidx.annotation.Nullable;

import com.zj.ads.core.JuTuiAdSdk;
import com.zj.ads.core.JuTuiAdSlot;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.ads.core.reward.JuTuiRewardVideoAd;
import com.zj.ads.core.reward.JuTuiRewardVideoAdListener;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

/**
 * 激励视频广告加载器
 *
 */
public class RewardVideoAdapter extends BaseAdLoader {
    public static final String ERROR_TAG = "-1340";
    /**
     * Assigned in load before loadAd is called, so the listener can read it when wrapping the
     * loaded ad; cleared by release.
     */
    public JuTuiRewardVideoAd rewardVideoAd;

    public RewardVideoAdapter(RequestHandler requestHandler, AdUnit adUnit,
                               AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    @Override
    public void load() {
        // Without a completed SDK init nothing is requested and the load fails at once with
        // 992006.
        if (!JuTuiAdSdk.isInitComplete()) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }

        try {
            JuTuiAdSlot slot = new JuTuiAdSlot.Builder()
                    .setSlotId(adUnit.name)
                    .setAdType(18)
                    .setFetchTime(adUnit.getTimeout())
                    .build();

            // The listener is created before the ad so the SDK receives it in the constructor; its
            // adType decides which wrapper will later be built.
            final JuTuiRewardVideoAdListener listener = createListener();
            rewardVideoAd = new JuTuiRewardVideoAd(SdkManager.InstanceHolder.INSTANCE.getAppContext(), slot, listener);
            rewardVideoAd.loadAd();
        } catch (Throwable e) {
            final String message = ErrorMessages.buildErrorMessage(ERROR_TAG, "JuTuiRewardVideoAd.load error", e, ERROR_TAG + '_');
            // Any throwable while building the slot or starting the load becomes a 992002 failure
            // with a composed message.
            onLoadFailed(992002, message);
        }
    }

    @Override
    public void release() {
        requestHandler = null;
        rewardVideoAd = null;
    }

    @Nullable
    public final RewardVideoListener createListener() {
        // Returns null for any adType other than 1, 2 or 3.
        switch (adType) {
            case 1: {
                return new BiddingRewardVideoAlt.BiddingRewardVideoAltListener(this);
            }
            case 2:
            case 3: {
                return new BiddingRewardVideo.BiddingRewardVideoListener(this);
            }
            default: {
                return null;
            }
        }
    }

    public abstract static class RewardVideoListener implements JuTuiRewardVideoAdListener {
        /**
         * The owning loader; nulled after the first load result so each load reports only once.
         */
        public RewardVideoAdapter adapter;

        public RewardVideoListener(RewardVideoAdapter adapter) {
            this.adapter = adapter;
        }

        public abstract void bindAd(AdWrapper ad);

        @Override
        public final void onVideoCached() {

        }

        @Override
        public final void onNoAd(final AdError adError) {
            final RewardVideoAdapter a = adapter;
            if (a != null) {
                final int code = adError.getCode();
                final String message = adError.getMessage();
                // Records the no-fill with event kind 4 and the SDK's code and message before
                // failing the load.
                FrequencyLimiter.recordEventDetail(a.adUnit, 4, code, message);
                a.onLoadFailed(code, message);
                adapter = null;
            }
        }

        @Nullable
        public final AdWrapper createAdapter(JuTuiRewardVideoAd ad, IJuTuiBiddingAdData iBaseAd) {
            final AdWrapper adapter;
            switch (this.adapter.adType) {
                case 2:
                case 3: {
                    adapter = new BiddingRewardVideo(ad, iBaseAd);
                    break;
                }
                case 1: {
                    adapter = new BiddingRewardVideoAlt(ad, iBaseAd);
                    break;
                }
                default: {
                    return null;
                }
            }
            // Binding links the new wrapper to this listener so playback callbacks reach it.
            bindAd(adapter);
            return adapter;
        }

        @Override
        public final void onAdLoaded(IJuTuiBiddingAdData iBaseAd) {
            final RewardVideoAdapter a = adapter;
            if (a == null) return;

            AdController controller = null;
            try {
                // Wraps the ad stored by load; if building the wrapper or controller throws,
                // controller stays null and the load fails with 992008.
                controller = new AdController(a, createAdapter(a.rewardVideoAd, iBaseAd));
            } catch (Throwable e) {
                // ignore
            }

            if (controller != null) {
                a.onAdLoaded(controller);
            } else {
                a.onLoadFailed(992008, "渠道返回为空");
            }
            adapter = null;
        }
    }
}
