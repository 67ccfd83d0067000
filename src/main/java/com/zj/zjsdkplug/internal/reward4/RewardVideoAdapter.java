/*
 * Loads a Baidu rewarded video for one ad unit and reports the outcome to BaseAdLoader. load
 * builds the SDK object with the unit's name and a listener chosen by adType, applies the optional
 * app id, reporting data, download confirmation and bid floor, then starts the request. The
 * listener waits for the video download. On success it wraps the SDK object through createAd and
 * hands an AdController to onAdLoaded; on failure it records the event and calls onLoadFailed.
 * Each listener reports to its owner at most once, because it drops the owner after the first
 * outcome.
 */
package com.zj.zjsdkplug.internal.reward4;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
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

public class RewardVideoAdapter extends BaseAdLoader {
    public static final String TAG = "-1040";
    public RewardVideoAd rewardAd;

    public RewardVideoAdapter(RequestHandler handler, AdUnit unit, AdReportParams params) {
        super(handler, unit, params);
    }

    @Override
    public void load() {
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        // Without an application context nothing is requested and the load fails with 992012.
        if (context == null) {
            onLoadFailed(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            return;
        }
        try {
            // The unit's name goes to the SDK constructor together with the listener from
            // createListener.
            rewardAd = new RewardVideoAd(context, adUnit.name, createListener(), false);
            String appId = adUnit.ext.getText("app_id");
            // The app id is applied only when "app_id" in the unit's extras is not blank.
            if (StringUtils.isNotBlank(appId)) rewardAd.setAppSid(appId);
            final AdReportParams params = adInfo;
            // The user id and extra info are attached only for ad type 1, and only when the params
            // were reported with reportVersion above 1.
            if (adType == 1 && params.reported && params.reportVersion > 1) {
                rewardAd.setUserId(params.userId);
                rewardAd.setExtraInfo(params.reportJson);
            }
            if (adUnit.ext.isConfirmDialog()) {
                try {
                    // Guarded on its own, so a failure here does not abort the load.
                    rewardAd.setDownloadAppConfirmPolicy(2);
                } catch (Throwable ignore) {
                }
            }
            try {
                // Passes 0 when the extras set no floor. An error from setBidFloor is ignored and
                // the load still proceeds.
                rewardAd.setBidFloor(adUnit.ext.getBidFloor());
            } catch (Throwable ignore) {
            }
            rewardAd.load();
        } catch (Throwable error) {
            // Any other exception while building or starting the request fails the load with
            // 992002.
            final int error_code = 992002;
            onLoadFailed(error_code, ErrorMessages.buildErrorMessage(TAG, "load error", error, "-1040_"));
        }
    }

    @Override
    public void release() {
        rewardAd = null;
    }

    public final RewardVideoListener createListener() {
        // Type 1 gets the direct listener and types 2 and 3 the compat listener; any other type
        // gets null.
        switch (adType) {
            case 1:
                return new RewardVideoAdDirect.DirectListener(this);
            case 2:
            case 3:
                return new RewardVideoAdCompat.CompatListener(this);
            default:
                return null;
        }
    }

    public abstract static class RewardVideoListener implements RewardVideoAd.RewardVideoAdListener {
        public RewardVideoAdapter owner;

        public RewardVideoListener(RewardVideoAdapter owner) {
            this.owner = owner;
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailed(String message) {
            if (owner != null) {
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, 12306, message);
                owner.onLoadFailed(12306, message);
                // Dropping owner means this listener reports at most one outcome, whichever
                // callback comes first.
                owner = null;
            }
        }

        @Override
        public void onVideoDownloadSuccess() {
            if (owner != null) {
                AdController result = null;
                try {
                    // createAd runs first and binds the wrapper to this listener through
                    // onAdCreated. If building the controller throws, result stays null and the
                    // load fails with 992008.
                    result = new AdController(owner, createAd(owner.rewardAd));
                } catch (Throwable ignore) {
                }
                if (result != null) {
                    owner.onAdLoaded(result);
                } else {
                    owner.onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
                }
                owner = null;
            }
        }

        @Override
        public void onVideoDownloadFailed() {
            if (owner != null) {
                // A download failure is recorded and reported with the same code, 12306, as
                // onAdFailed, but with a fixed message.
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, 12306, "onVideoDownloadFailed");
                owner.onLoadFailed(12306, "onVideoDownloadFailed");
                owner = null;
            }
        }

        public final AdWrapper createAd(RewardVideoAd rewardAd) {
            AdWrapper object;
            // Type 1 gets the direct wrapper and types 2 and 3 the compat wrapper, matching
            // createListener. Other types return null without calling onAdCreated.
            switch (owner.adType) {
                case 1:
                    object = new RewardVideoAdDirect(rewardAd);
                    break;
                case 2:
                case 3:
                    object = new RewardVideoAdCompat(rewardAd);
                    break;
                default:
                    return null;
            }
            onAdCreated(object);
            return object;
        }

        /**
         * Subclasses keep the wrapper here so later ad callbacks can reach its controller.
         */
        public abstract void onAdCreated(AdWrapper object);
    }
}
