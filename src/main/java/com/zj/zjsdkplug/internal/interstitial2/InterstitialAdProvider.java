/*
 * Loads an interstitial ad for one ad unit through the SDK and turns the SDK's load result into
 * either onAdLoaded with an AdController or onLoadFailed with a code. load builds a request from
 * the unit's name and bid floor. It creates the SDK ad with a listener from createListener and
 * keeps the ad in interstitialAd, so the listener can wrap it once the SDK reports it cached. The
 * ad type picks both the listener and the wrapper class. The two switches map the same values: 2
 * and 3 to InterstitialAdWrapper, 1 to InterstitialAdAdapter.
 */
package com.zj.zjsdkplug.internal.interstitial2;

import androidx.annotation.Nullable;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.AdRequest;
import com.zj.misadex.api.InterstitialAd;
import com.zj.misadex.api.InterstitialAdListener;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class InterstitialAdProvider extends BaseAdLoader {

    public static final String LOG_TAG = "-2360";

    public InterstitialAd interstitialAd;

    public InterstitialAdProvider(RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
    }

    /**
     * Shared base of both listener kinds; it holds the provider only until the first load result
     * arrives, so any later load callback finds owner null and returns.
     */
    public abstract static class InterstitialLoadListener implements InterstitialAdListener {

        public InterstitialAdProvider owner;

        public InterstitialLoadListener(InterstitialAdProvider provider) {
            owner = provider;
        }

        @Nullable
        public final AdWrapper wrapAd(InterstitialAd ad) {
            AdWrapper wrapper = null;
            // An ad type other than 1, 2 or 3 leaves the wrapper null and skips onAdWrapped.
            switch (owner.adType) {
                case 2:
                case 3: {
                    wrapper = new InterstitialAdWrapper(ad);
                    break;
                }
                case 1: {
                    wrapper = new InterstitialAdAdapter(ad);
                    break;
                }
            }
            if (wrapper != null) {
                onAdWrapped(wrapper);
            }
            return wrapper;
        }

        public abstract void onAdWrapped(AdWrapper wrapper);

        @Override
        public final void onInterstitialAdLoadSuccess() {
            // do nothing
        }

        @Override
        public final void onInterstitialAdLoadCached() {
            InterstitialAdProvider provider = owner;
            if (provider == null) {
                return;
            }
            AdController result = null;
            // Reads owner.interstitialAd, which load assigns before calling loadAd; the failure
            // branch runs only when building the controller throws.
            try {
                result = new AdController(owner, wrapAd(owner.interstitialAd));
            } catch (Throwable t) {
                // intentional ignore
            }
            if (result != null) {
                owner.onAdLoaded(result);
            } else {
                owner.onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
            }

            // clean
            owner = null;
        }

        @Override
        public final void onInterstitialAdLoadError(AdError adError) {
            if (owner == null) {
                return;
            }
            // The SDK error is recorded with FrequencyLimiter before the provider is told of the
            // failure, using the SDK's own code and message.
            FrequencyLimiter.recordEventDetail(owner.adUnit, 4, adError.getErrorCode(), adError.getMessage());
            owner.onLoadFailed(adError.getErrorCode(), adError.getMessage());

            // clean
            owner = null;
        }

    }

    @Override
    public void load() {
        // Any exception while building the request, creating the ad or starting the load becomes a
        // load failure with code 992002 and a message from ErrorMessages.
        try {
            // Video is muted whenever adInfo.enabled is false.
            AdRequest adRequest = new AdRequest.Builder()
                    .setCodeId(adUnit.name)
                    .setBidFloor(adUnit.ext.getBidFloor())
                    .setVideoMute(!adInfo.enabled)
                    .build();
            interstitialAd = new InterstitialAd(adRequest, createListener());
            interstitialAd.loadAd();
        } catch (Throwable t) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "loadAd error", t, "-2360_"));
        }
    }

    @Override
    public void release() {
        // Drops the provider's references only; destroying the SDK ad is left to the wrapper's
        // onDestroy.
        requestHandler = null;
        interstitialAd = null;
    }

    public final InterstitialLoadListener createListener() {
        InterstitialLoadListener listener = null;
        // Any other ad type returns null, and load passes that null to the SDK ad as its listener.
        switch (adType) {
            case 2:
            case 3: {
                listener = new InterstitialAdWrapper.InterstitialWrapperListener(this);
                break;
            }
            case 1: {
                listener = new InterstitialAdAdapter.InterstitialAdapterListener(this);
                break;
            }
        }
        return listener;
    }

}
