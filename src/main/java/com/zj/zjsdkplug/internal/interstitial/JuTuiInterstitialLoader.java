/*
 * Loads one JuTui interstitial for an ad unit and gives BaseAdLoader either an AdController or a
 * failure. load checks that the SDK has finished initialising, builds a slot from the unit name
 * and timeout, and creates the SDK ad with a listener chosen by adType. The abstract
 * InterstitialLoadListener receives the load result and wraps the loader's stored interstitialAd
 * in the matching adapter. It attaches that adapter to the concrete listener subclass for
 * show-time events. It then drops its owner, so each listener reports at most one load result.
 */
package com.zj.zjsdkplug.internal.interstitial;

import com.zj.ads.core.JuTuiAdSdk;
import com.zj.ads.core.JuTuiAdSlot;
import com.zj.ads.core.interstitial.JuTuiInterstitialAd;
import com.zj.ads.core.interstitial.JuTuiInterstitialListener;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class JuTuiInterstitialLoader extends BaseAdLoader {
    public static final String ERROR_CODE = "-2340";

    /**
     * Kept so the listener can wrap this same SDK object once loading succeeds.
     */
    public JuTuiInterstitialAd interstitialAd;

    public JuTuiInterstitialLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    @Override
    public void release() {
        requestHandler = null;
        interstitialAd = null;
    }

    @Override
    public void load() {
        // Checked first so that no SDK object is created before initialisation completes. The
        // loader fails immediately instead.
        if (!JuTuiAdSdk.isInitComplete()) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }

        try {
            JuTuiAdSlot adSlot = new JuTuiAdSlot.Builder()
                .setSlotId(adUnit.name)
                .setAdType(2)
                .setFetchTime(adUnit.getTimeout())
                .build();

            // The field is assigned before loadAd, so a load callback arriving during or after
            // loadAd can find the ad through owner.interstitialAd.
            interstitialAd = new JuTuiInterstitialAd(SdkManager.getInstance().getAppContext(), adSlot, createListener());
            interstitialAd.loadAd();
        } catch (Throwable e) {
            // Any exception while building the slot or starting the load becomes a load failure.
            // Its message is built from the ERROR_CODE tag and the exception.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "JuTuiInterstitialAd.load error", e, "-2340_"));
        }
    }

    public final InterstitialLoadListener createListener() {
        InterstitialLoadListener listener = null;
        // adType 1 gets the non-bidding listener, and 2 or 3 get the bidding listener. Any other
        // value leaves the result null.
        switch (adType) {
            case 1 :
                listener = new JuTuiInterstitial.NonBiddingInterstitialListener(this);
                break;

            case 2 :
            case 3 :
                listener = new JuTuiBiddingInterstitial.BiddingInterstitialListener(this);
                break;
        }

        return listener;
    }

    public static abstract class InterstitialLoadListener implements JuTuiInterstitialListener {
        public JuTuiInterstitialLoader owner;

        public InterstitialLoadListener(JuTuiInterstitialLoader owner) {
            this.owner = owner;
        }

        /**
         * Uses the same adType mapping as createListener, so the wrapper type matches the cast in
         * the listener's attachAdapter. Other values return null without attaching anything.
         */
        public final AdWrapper createAdapter(JuTuiInterstitialAd interstitialAd, IJuTuiBiddingAdData biddingData) {
            AdWrapper adapter = null;
            switch (owner.adType) {
                case 1 :
                    adapter = new JuTuiInterstitial(interstitialAd, biddingData);
                    break;

                case 2 :
                case 3 :
                    adapter = new JuTuiBiddingInterstitial(interstitialAd, biddingData);
                    break;

                default:
                    return null;
            }

            attachAdapter(adapter);
            return adapter;
        }

        public abstract void attachAdapter(AdWrapper adapter);

        @Override
        public final void onAdLoaded(IJuTuiBiddingAdData biddingData) {
            JuTuiInterstitialLoader owner = this.owner;
            if (owner == null) {
                return;
            }

            AdController delegate = null;
            try {
                // If building the adapter or controller throws, delegate stays null and the branch
                // below reports a load failure.
                delegate = new AdController(owner, createAdapter(owner.interstitialAd, biddingData));
            } catch (Throwable ignore) {
            }
            if (delegate != null) {
                owner.onAdLoaded(delegate);
            } else {
                owner.onLoadFailed(992008, "渠道返回为空");
            }

            // Cleared so a repeated SDK callback cannot report a second result to the loader.
            this.owner = null;
        }

        @Override
        public final void onNoAd(AdError adError) {
            if (owner != null) {
                int code = adError.getCode();
                String message = adError.getMessage();
                // The no-fill event is recorded with the frequency limiter before the failure
                // reaches the loader.
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, code, message);
                owner.onLoadFailed(code, message);
                owner = null;
            }
        }
    }
}
