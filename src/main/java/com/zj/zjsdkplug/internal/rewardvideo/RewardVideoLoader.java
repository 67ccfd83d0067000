/*
 * Loads one reward video through WMAdRewardVideo for an ad unit and passes the outcome to the
 * BaseAdLoader callbacks. load builds the slot and picks a listener subtype by adType. When the
 * SDK reports a load, the listener wraps the same video in a matching adapter, binds it to itself
 * and hands an AdController to onAdLoaded. The listener clears its owner after the first load
 * outcome, so later callbacks reach only the bound adapter.
 */
package com.zj.zjsdkplug.internal.rewardvideo;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zk.appsdkdex.ads.WMAdRewardVideo;
import com.zj.zk.common.Ilistener.XAdRewardVideoListener;
import com.zj.zk.common.bean.WMAdSlot;

public class RewardVideoLoader extends BaseAdLoader {
    public static final String LOG_TAG = "-1290";
    public WMAdRewardVideo video;

    public RewardVideoLoader(RequestHandler controller, AdUnit os, AdReportParams param) {
        super(controller, os, param);
    }

    @Override
    public void load() {
        try {
            // The configured orientation is inverted when passed on: an ext value of 1, or a
            // missing key (default 1), gives 2, and only a value of 2 gives 1. Sound is muted when
            // adInfo.enabled is false.
            WMAdSlot slot = new WMAdSlot.Builder()
                    .setSlotId(adUnit.name)
                    .setMuted(!adInfo.enabled)
                    .setOrientation(adUnit.ext.optInt("orientation", 1) != 2 ? 2 : 1)
                    .builder();
            video = new WMAdRewardVideo(slot, createListener());

            video.load();
        } catch (Throwable e) {
            // Any failure while building the slot, video or listener, or while starting the load,
            // ends this load with code 992002 instead of propagating.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "WMAdRewardVideo error", e, LOG_TAG + "_"));
        }
    }

    public final RewardVideoLoaderListener createListener() {
        // adType 1 selects the primary listener and 2 or 3 the secondary one; any other value
        // yields null, which is then handed to WMAdRewardVideo.
        return switch (adType) {
            case 1 -> new WmRewardVideoPrimaryAdapter.PrimaryAdapterListener(this);
            case 2, 3 -> new WmRewardVideoSecondaryAdapter.SecondaryAdapterListener(this);
            default -> null;
        };
    }

    @Override
    public void release() {
        video = null;
    }

    public static abstract class RewardVideoLoaderListener implements XAdRewardVideoListener {
        public RewardVideoLoader owner;

        public RewardVideoLoaderListener(RewardVideoLoader owner) {
            this.owner = owner;
        }

        public final AdWrapper createAdapter(WMAdRewardVideo video) {
            AdWrapper adapter = switch (owner.adType) {
                case 1 -> new WmRewardVideoPrimaryAdapter(video);
                case 2, 3 -> new WmRewardVideoSecondaryAdapter(video);
                default -> null;
            };
            if (adapter == null) {
                return null;
            }

            bindAdapter(adapter);

            return adapter;
        }

        public abstract void bindAdapter(AdWrapper adapter);

        @Override
        public final void onAdRequest() {

        }

        @Override
        public final void onAdLoad() {
            RewardVideoLoader owner = this.owner;
            if (owner == null) {
                return;
            }

            AdController reporter = null;
            try {
                // A failure while building the adapter or the controller is swallowed and becomes
                // the 992008 failure below.
                reporter = new AdController(owner, createAdapter(owner.video));
            } catch (Throwable e) {
            }

            if (reporter != null) {
                owner.onAdLoaded(reporter);
            } else {
                owner.onLoadFailed(992008, "渠道返回为空");
            }

            // A null owner marks the load phase as over; the subclasses' onNoAd checks it to tell
            // load failures from playback failures.
            this.owner = null;
        }

        @Override
        public void onNoAd(String message) {
            BaseAdLoader owner = this.owner;
            if (owner != null) {
                // Before the load fails, the no-ad event is recorded through FrequencyLimiter for
                // the ad unit with type 4 and code 992001.
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, 992001, message);
                this.owner.onLoadFailed(992001, message);
                this.owner = null;
            }
        }
    }
}
