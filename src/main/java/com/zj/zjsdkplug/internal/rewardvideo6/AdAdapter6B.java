/*
 * Loads a Sigmob reward video for one ad unit and reports the outcome to the BaseAdLoader
 * machinery. load builds the request, attaches a listener chosen by adType, and starts loading. On
 * success the listener builds a wrapper through createAd, wraps it in an AdController and passes
 * it to onAdLoaded. On error it records a frequency event and reports the failure. The listener
 * subclasses in the same package hold the wrapper and forward playback events to its delegate.
 */
package com.zj.zjsdkplug.internal.rewardvideo6;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.HashMap;
import java.util.Map;

public class AdAdapter6B extends BaseAdLoader {
    public static final String LOG_TAG = "-1060";
    public WindRewardVideoAd rewardVideoAd;

    public AdAdapter6B(RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
    }

    @Override
    public void load() {
        try {
            AdReportParams params = this.adInfo;
            Map<String, Object> reportMap = null;
            // The extra report payload is sent only for adType 1 when the params were reported
            // with reportVersion above 1; in every other case a null map is passed.
            if (adType == 1 && params.reported && params.reportVersion > 1) {
                reportMap = new HashMap<>();
                reportMap.put("extra", params.reportJson);
            }
            // A null userId is sent as an empty string.
            WindRewardAdRequest request = new WindRewardAdRequest(adUnit.name, params.userId == null ? "" : params.userId, reportMap);
            request.setEnableKeepOn(true);
            rewardVideoAd = new WindRewardVideoAd(request);
            rewardVideoAd.setWindRewardVideoAdListener(createListener());
            // If the bid floor cannot be read or set, the error is ignored and the load goes ahead
            // without a floor.
            try {
                rewardVideoAd.setBidFloor(adUnit.ext.getBidFloor());
            } catch (Throwable ignore) {
            }
            rewardVideoAd.loadAd();
        } catch (Throwable e) {
            // Any failure while building or starting the request becomes load failure 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "loadAd error", e, LOG_TAG + "_"));
        }
    }

    @Override
    public void release() {
        // The references are dropped without calling destroy on the SDK ad.
        requestHandler = null;
        rewardVideoAd = null;
    }

    /**
     * adType 1 gets the plain reward listener, while 2 and 3 get the bidding listener. Any other
     * value yields null, and that null is passed to the SDK setter.
     */
    public final SigmobRewardLoadListener createListener() {
        switch (adType) {
            case 1:
                return new SigmobRewardAd.SigmobRewardAdListener(this);
            case 2:
            case 3:
                return new SigmobBidRewardAd.SigmobBidRewardAdListener(this);
            default:
                return null;
        }
    }

    /**
     * The base load listener keeps the loader until the first load result. Subclasses receive the
     * wrapper through onAdCreated and forward playback events to it.
     */
    public abstract static class SigmobRewardLoadListener implements WindRewardVideoAdListener {
        public AdAdapter6B loader;

        public SigmobRewardLoadListener(AdAdapter6B loader) {
            this.loader = loader;
        }

        /**
         * The type is chosen with the same adType mapping as createListener, so each subclass's
         * cast in onAdCreated matches. onAdCreated runs before the controller exists, which lets
         * playback callbacks find the wrapper.
         */
        public final AdWrapper createAd(WindRewardVideoAd brandAd) {
            AdWrapper ad = null;
            switch (loader.adType) {
                case 1:
                    ad = new SigmobRewardAd(brandAd);
                    break;
                case 2:
                case 3:
                    ad = new SigmobBidRewardAd(brandAd);
                    break;
            }
            if (ad != null) onAdCreated(ad);
            return ad;
        }

        public abstract void onAdCreated(AdWrapper ad);

        @Override
        public void onRewardAdLoadSuccess(String placementId) {
            AdController adController = null;
            try {
                AdAdapter6B loader = this.loader;
                AdWrapper wrapper = createAd(loader.rewardVideoAd);
                adController = new AdController(loader, wrapper);
            } catch (Throwable ignore) {
            }
            if (adController != null) {
                loader.onAdLoaded(adController);
            } else {
                loader.onLoadFailed(992008, "渠道返回为空");
            }
            // This clears the loader field, not a local, so the null check in onRewardAdLoadError
            // ignores any later error.
            loader = null;
        }

        @Override
        public void onRewardAdPreLoadSuccess(String placementId) {

        }

        @Override
        public void onRewardAdLoadError(WindAdError error, String placementId) {
            if (loader != null) {
                // Event type 4 is logged with the SDK's code and message before the failure is
                // passed to the loader.
                FrequencyLimiter.recordEventDetail(loader.adUnit, 4, error.getErrorCode(), error.getMessage());
                loader.onLoadFailed(error.getErrorCode(), error.getMessage());
                loader = null;
            }
        }

        @Override
        public void onRewardAdPreLoadFail(String placementId) {

        }
    }
}
