/*
 * Runs one WindNewInterstitialAd load and turns its outcome into either an AdController passed to
 * onAdLoaded or a call to onLoadFailed. load builds the request and installs a listener chosen by
 * adType. When the SDK reports success, that listener wraps the loader's sigmobAd in the matching
 * adapter. Both switches map adType 0 to SigmobRewardAd, 1 to SigmobInterstitialBidAd, and 2 or 3
 * to SigmobInterstitialAd, and must stay in step because each listener casts the adapter it is
 * given. The listener drops its owner after reporting success or error.
 */
package com.zj.zjsdkplug.internal.sigmobinterstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class SigmobInterstitialLoader extends BaseAdLoader {
    /**
     * Set in load and read by the listener on success; the adapter that wraps it is what destroys
     * it.
     */
    public WindNewInterstitialAd sigmobAd;
    public static final String errorCodePrefix = "-2060";

    public SigmobInterstitialLoader(RequestHandler requestHandler, AdUnit unit, AdReportParams params) {
        super(requestHandler, unit, params);
    }


    @Override
    public void load() {
        try {
            // The unit's name is the first request argument; the other two are an empty string and
            // null.
            WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(adUnit.name, "", null);
            request.setEnableKeepOn(true);
            sigmobAd = new WindNewInterstitialAd(request);
            // The listener must be attached before loadAd so load callbacks reach it.
            sigmobAd.setWindNewInterstitialAdListener(createListener());
            try {
                // The bid floor is optional: any failure reading or setting it is ignored and the
                // load goes ahead.
                sigmobAd.setBidFloor(adUnit.ext.getBidFloor());
            } catch (Throwable ignore) {

            }
            sigmobAd.loadAd();
        } catch (Throwable e) {
            // Any throw while building or starting the request fails the load with code 992002 and
            // a message built from prefix "-2060".
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(errorCodePrefix, "loadAd error", e, errorCodePrefix + "_"));
        }
    }

    @Override
    public void release() {
        // Only the loader's reference is dropped; the SDK object is not destroyed here.
        sigmobAd = null;
    }

    // Picks the listener that matches the ad form this loader serves
    public final BaseLoadListener createListener() {
        switch (adType) {
            case 0:
                return new SigmobRewardAd.SigmobRewardListener(this);
            case 1:
                return new SigmobInterstitialBidAd.SigmobInterstitialBidListener(this);
            case 2:
            case 3:
                return new SigmobInterstitialAd.SigmobInterstitialAdListener(this);
            default:
                // An unrecognised adType yields no listener.
                return null;
        }
    }

    public abstract static class BaseLoadListener implements WindNewInterstitialAdListener {
        /**
         * Cleared after load success or error so the loader is not notified again through this
         * listener.
         */
        public SigmobInterstitialLoader owner;

        public BaseLoadListener(SigmobInterstitialLoader owner) {
            this.owner = owner;
        }


        public final AdWrapper createAdapter(WindNewInterstitialAd interstitialAd) {
            AdWrapper adapter;
            switch (owner.adType) {
                case 0:
                    adapter = new SigmobRewardAd(interstitialAd);
                    break;
                case 1:
                    adapter = new SigmobInterstitialBidAd(interstitialAd);
                    break;
                case 2:
                case 3:
                    adapter = new SigmobInterstitialAd(interstitialAd);
                    break;
                default:
                    return null;
            }
            // The hook runs before returning, so the subclass holds its typed adapter before the
            // AdController is built and onAdLoaded fires.
            onAdCreated(adapter);
            return adapter;
        }

        public abstract void onAdCreated(AdWrapper adapter);

        /**
         * Preload callbacks are ignored; only load success or error finishes a load.
         */
        @Override
        public void onInterstitialAdPreLoadSuccess(String s) {
        }

        @Override
        public void onInterstitialAdPreLoadFail(String s) {
        }

        @Override
        public void onInterstitialAdLoadSuccess(String s) {
            AdController ctrl = null;
            try {
                // If createAdapter or the AdController constructor throws, ctrl stays null and the
                // load fails with 992008 and a fixed message.
                ctrl = new AdController(owner, createAdapter(owner.sigmobAd));
            } catch (Throwable ignore) {

            }
            if (ctrl != null) {
                owner.onAdLoaded(ctrl);
            } else {
                owner.onLoadFailed(992008, "渠道返回为空");
            }
            owner = null;
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
            if (owner != null) {
                // The error is recorded for this unit with event type 4 and the SDK's code and
                // message before the failure is reported.
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, windAdError.getErrorCode(), windAdError.getMessage());
                owner.onLoadFailed(windAdError.getErrorCode(), windAdError.getMessage());
                owner = null;
            }
        }
    }


}
