/*
 * Loads a Baidu full-screen video for one ad unit and reports the result to the BaseAdLoader
 * through onAdLoaded or onLoadFailed. The adType value picks both the listener class in
 * createListener and the wrapper class in createAdInstance. The two switches must stay in step,
 * because each listener casts the wrapper it is bound to. The listener holds the adapter as owner
 * until its first outcome callback, then clears it so that later outcomes never reach the adapter.
 */
package com.zj.zjsdkplug.internal.fullscreenvideo2;

import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 *
 * 百度全屏视频广告加载：根据 adType 选择对应的监听器与广告实例
 *
 */
public class FullScreenVideoAdapter extends BaseAdLoader {
    public static final String ERROR_CODE = "-3040";
    public FullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdapter(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    @Override
    public void load() {
        // The application context comes from SdkManager. If none is set yet, the load fails at
        // once with 992012 and no SDK ad is created.
        Context activity = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (activity == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            // The listener chosen by adType receives every SDK callback. For an adType outside 0
            // to 3, createListener gives null.
            fullScreenVideoAd = new FullScreenVideoAd(activity, adUnit.name, createListener(), false);
            final String appSid = adUnit.ext.getString("app_id");
            if (StringUtils.isNotBlank(appSid))
                fullScreenVideoAd.setAppSid(appSid);

            //设置竞价底价
            try {
                // A failure to set the floor is swallowed so that the load still goes ahead.
                fullScreenVideoAd.setBidFloor(adUnit.ext.getBidFloor());
            } catch (Throwable ignored) {
            }
            fullScreenVideoAd.load();
        } catch (Throwable e) {
            // Any failure while building or starting the SDK ad becomes a 992002 load failure,
            // with the message built under this class's error code.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "load error", e, ERROR_CODE + "_"));
        }
    }

    @Override
    public void release() {
        this.fullScreenVideoAd = null;
    }

    public final FullScreenListener createListener() {
        // Must map adType the same way as createAdInstance: 0 gives the reward wrapper, 1 the
        // interstitial wrapper, and 2 or 3 the bid wrapper.
        switch (adType) {
            case 0:
                return new FullScreenRewardVideoAd.FullScreenRewardVideoListener(this);
            case 2:
            case 3:
                return new FullScreenVideoBidAd.FullScreenVideoBidListener(this);
            case 1:
                return new FullScreenVideoInterstitialAd.FullScreenVideoInterstitialListener(this);
            default:
                return null;
        }
    }

    public static abstract class FullScreenListener implements FullScreenVideoAd.FullScreenVideoAdListener {
        public FullScreenVideoAdapter owner;

        public FullScreenListener(FullScreenVideoAdapter adapter) {
            owner = adapter;
        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailed(String s) {
            final FullScreenVideoAdapter adapter = owner;
            if (adapter != null) {
                FrequencyLimiter.recordEventDetail(adapter.adUnit, 4, 12306, s);
                adapter.onLoadFailed(12306, s);
            }
            // Clearing owner after the first outcome means the adapter hears about no later
            // failure or download callback.
            owner = null;
        }

        @Override
        public void onVideoDownloadSuccess() {
            final FullScreenVideoAdapter adapter = owner;
            if (adapter != null) {

                AdController adResult = null;
                // Errors while creating the wrapper are swallowed and reported below as 992008.
                // This includes a ClassCastException from a listener and wrapper of different
                // kinds.
                try {
                    adResult = new AdController(adapter, createAdInstance(adapter.fullScreenVideoAd));
                } catch (Throwable e) {
                }
                if (adResult != null) adapter.onAdLoaded(adResult);
                else adapter.onLoadFailed(992008, "渠道返回为空");

                owner = null;
            }
        }

        @Override
        public void onVideoDownloadFailed() {
            final FullScreenVideoAdapter adapter = owner;
            if (adapter != null) {
                final String message = "onVideoDownloadFailed";
                FrequencyLimiter.recordEventDetail(adapter.adUnit, 4, 12306, message);
                adapter.onLoadFailed(12306, message);
            }
            owner = null;
        }


        /**
         * Reads owner.adType, so it may only run while owner is still set, as it does in
         * onVideoDownloadSuccess. Binding the wrapper is what lets this listener forward show,
         * click and close events later.
         */
        public final AdWrapper createAdInstance(final FullScreenVideoAd videoAd) {
            AdWrapper result = null;
            switch (owner.adType) {
                case 0:
                    result = new FullScreenRewardVideoAd(videoAd);
                    break;
                case 1:
                    result = new FullScreenVideoInterstitialAd(videoAd);
                    break;
                case 2:
                case 3:
                    result = new FullScreenVideoBidAd(videoAd);
                    break;
                default:
                    return null;
            }
            bindAdInstance(result);
            return result;
        }

        public abstract void bindAdInstance(final AdWrapper adInstance);
    }
}
