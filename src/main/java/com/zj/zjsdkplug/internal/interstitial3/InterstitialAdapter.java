/*
 * Loads one interstitial placement and hands the result to the loader base, either as a loaded
 * AdController or as a failure code. load needs a current activity; it then switches the placement
 * to ADX network mode, creates the SDK object and registers a listener chosen by adType before
 * calling load. The listener base handles the load outcome once. On success it builds the matching
 * ad wrapper, attaches it to the concrete listener and passes it on inside an AdController, then
 * drops its adapter reference so repeated callbacks are ignored.
 */
package com.zj.zjsdkplug.internal.interstitial3;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.basead.adx.api.ATAdxSetting;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

/**
 * 插屏广告适配器
 */
public class InterstitialAdapter extends BaseAdLoader {

    public static final String adCode = "-2270";

    public ATInterstitial interstitial;

    public InterstitialAdapter(RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
    }
    
    @Override
    public void load() {
        Context context = SdkManager.InstanceHolder.INSTANCE.getCurrentActivity();
        // Without a current activity nothing is created, and the load fails at once with 992012.
        if (context == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            ATAdxSetting.getInstance().openAdxNetworkMode(adUnit.name);
            interstitial = new ATInterstitial(context, adUnit.name);
            interstitial.setAdListener(createListener());
            interstitial.load();
        } catch (Throwable e) {
            onLoadFailed(992002,
                    ErrorMessages.buildErrorMessage(adCode, "load error", e, adCode + "_"));
        }
    }
    
    @Override
    public void release() {
        // Drops the request handler and the SDK object. The listener keeps its own adapter
        // reference until a load callback arrives.
        requestHandler = null;
        interstitial = null;
    }

    // 按广告类型选择监听器：1 为瀑布流，2、3 为竞价，其余返回 null
    public final AdListenerBase createListener() {
        switch (adType) {
            case 1:
                return new WaterfallInterstitialAd.WaterfallAdListener(this);
            case 2:
            case 3:
                return new BiddingInterstitialAd.BiddingAdListener(this);
        }
        return null;
    }

    public static abstract class AdListenerBase implements ATInterstitialListener {

        /**
         * Non-null only until the first load success or failure has been delivered.
         */
        public InterstitialAdapter adapter;

        public AdListenerBase(InterstitialAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onInterstitialAdLoadFail(AdError error) {
            if (adapter == null) return;
            int code = 270000;
            // A non-numeric SDK code falls back to 270000. The description goes to the frequency
            // limiter, while the loader receives the platform message.
            try { code = Integer.parseInt(error.getCode()); }
            catch (Throwable ignored) {}

            FrequencyLimiter.recordEventDetail(adapter.adUnit, 4, code, error.getDesc());
            adapter.onLoadFailed(code, error.getPlatformMSG());
            adapter = null;
        }

        @Override
        public void onInterstitialAdLoaded() {
            if (adapter == null) return;
            AdController ac = null;
            // Any exception while building the wrapper or its controller is swallowed, and the
            // load is then reported as failed with 992008.
            try { ac = new AdController(adapter, createAd(adapter.interstitial)); }
            catch (Throwable ignored) {}

            if (ac != null) {
                adapter.onAdLoaded(ac);
            } else {
                adapter.onLoadFailed(992008,
                        "渠道返回为空");
            }
            adapter = null;
        }

        public final AdWrapper createAd(ATInterstitial interstitial) {
            // Uses the same adType mapping as createListener, so the wrapper's type matches the
            // cast in the concrete listener's attachAd. Any other type returns null without
            // attaching anything.
            AdWrapper ad;
            switch (adapter.adType) {
                case 1: ad = new WaterfallInterstitialAd(interstitial); break;
                case 2:
                case 3: ad = new BiddingInterstitialAd(interstitial); break;
                default: return null;
            }
            attachAd(ad);
            return ad;
        }

        public abstract void attachAd(AdWrapper ad);
    }
}
