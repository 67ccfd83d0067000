/*
 * Loads one reward video ad through the RewardVideoAD SDK and turns the SDK's load callbacks into
 * success or failure reports on the BaseAdLoader base. load() needs a current activity. It builds
 * the SDK object with a listener chosen by adType, may attach server-side verification options,
 * and starts loading. The nested RewardAdListener holds the loader only for the load phase:
 * onError and the delivery path of onVideoCached report and then clear it, so later SDK callbacks
 * no longer reach the loader. On a cached video it checks reward_filter, then wraps the SDK object
 * as PrimaryRewardAd (type 1) or SecondaryRewardAd (types 2 and 3) inside an AdController.
 */
package com.zj.zjsdkplug.internal.reward6;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.Logger;

public class AdAdapter2B extends BaseAdLoader {

    /**
     * Created by load(), read by the listener through getRewardVideoAD, and cleared by release().
     */
    public RewardVideoAD rewardAD;

    public AdAdapter2B(RequestHandler requestExecutor, AdUnit adUnit, AdReportParams reportConfig) {
        super(requestExecutor, adUnit, reportConfig);
    }


    @Override
    public void load() {
        Context context = SdkManager.InstanceHolder.INSTANCE.getCurrentActivity();
        // Without a current activity the load ends at once with a failure report, and no SDK
        // object is created.
        if (context == null) {
            reportError(this, 992012, "Activity 为空或 Finished");
            return;
        }
        try {
            AdReportParams reportConfig = this.adInfo;
            // The listener is chosen from adType before the SDK object exists;
            // reportConfig.enabled is passed through as the fourth constructor argument.
            this.rewardAD = new RewardVideoAD(context, adUnit.name, createListener(), reportConfig.enabled);
            // Verification options are set only for adType 1 when the params are marked reported
            // and reportVersion is 2 or more; for example, reportVersion 1 skips them.
            if (this.adType == 1 && reportConfig.reported && reportConfig.reportVersion > 1) {
                this.rewardAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                        .setUserId(reportConfig.userId)
                        .setCustomData(reportConfig.reportJson)
                        .build());
            }
            // Loading is asynchronous, and its outcome arrives through the listener's onError or
            // onVideoCached.
            this.rewardAD.loadAD();
        } catch (Throwable e) {
            // Any throwable from construction or loading becomes a load failure instead of
            // propagating out of load().
            reportError(this, 992002, ErrorMessages.buildErrorMessage(
                    ERROR_TAG, "loadAD error", e, "-1020_"));
        }
    }

    public final RewardAdListener createListener() {
        // Type 1 gets the primary listener, types 2 and 3 the secondary one, and any other type
        // gets null.
        return switch (this.adType) {
            case 1 -> new PrimaryRewardAd.PrimaryAdListener(this);
            case 2, 3 ->
                    new SecondaryRewardAd.SecondaryAdListener(this);
            default -> null;
        };
    }

    @Override
    public void release() {
        this.rewardAD = null;
    }

    public static final String ERROR_TAG = "-1020";

    /**
     * Static helpers let the nested listener reach the loader's callbacks; each of the three
     * report methods forwards to onLoadFailed.
     */
    public static void reportError(AdAdapter2B adapter, int code, String message) {
        adapter.onLoadFailed(code, message);
    }

    public static void reportAdError(AdAdapter2B adapter, int code, String message) {
        adapter.onLoadFailed(code, message);
    }

    public static void reportShowError(AdAdapter2B adapter, int code, String message) {
        adapter.onLoadFailed(code, message);
    }

    public static void deliverResult(AdAdapter2B adapter, AdController controller) {
        adapter.onAdLoaded(controller);
    }

    public static RewardVideoAD getRewardVideoAD(AdAdapter2B adapter) {
        return adapter.rewardAD;
    }

    public static int getRewardType(AdAdapter2B adapter) {
        return adapter.adType;
    }

    public abstract static class RewardAdListener implements RewardVideoADListener {
        public AdAdapter2B loader;

        public RewardAdListener(AdAdapter2B loader) {
            this.loader = loader;
        }

        @Override
        public void onError(AdError adError) {
            // After the first reported outcome loader is null, so this base version ignores later
            // errors; the subclasses send such errors to the shown ad instead.
            if (loader != null) {
                FrequencyLimiter.recordEventDetail(loader.adUnit, 4, adError.getErrorCode(), adError.getErrorMsg());
                reportAdError(loader, adError.getErrorCode(), adError.getErrorMsg());
                loader = null;
            }
        }

        @Override
        public void onADLoad() {

        }

        @Override
        public void onVideoCached() {
            if (loader == null) {
                return;
            }
            // If reading the filter or the type throws, the check is skipped and the ad is still
            // wrapped below.
            try {
                int filter = loader.adUnit.ext.optInt("reward_filter", 0);
                int type = getRewardVideoAD(loader).getRewardAdType();
                // reward_filter defaults to 0, which accepts any type; 1 rejects SDK type 1, 2
                // rejects type 0, and anything above 2 rejects every type. For example, filter 2
                // with type 1 passes. A rejected ad is reported as a load failure and recorded
                // with code 992009.
                if (filter > 2 || (filter == 2 && type == 0) || (filter == 1 && type == 1)) {
                    //返回的广告类型不匹配,按照加载失败处理
                    reportError(loader, 992009, "返回类型不匹配");
                    FrequencyLimiter.recordEventDetail(loader.adUnit, 4, 992009, null);
                    Logger.error("ZjSdk", Logger.formatTag(ERROR_TAG, "filter = " + filter + " && type = " + type));
                    return;
                }
            } catch (Throwable ignored) {
            }
            AdController adController = null;
            try {
                // createAdWrapper also hands the wrapper to the subclass through setAd, so display
                // callbacks can reach it; if anything here throws, adController stays null and
                // code 992008 is reported.
                adController = new AdController(loader, createAdWrapper(getRewardVideoAD(loader)));
            } catch (Throwable ignored) {
            }
            if (adController != null) {
                deliverResult(loader, adController);
            } else {
                reportError(loader, 992008, "渠道返回为空");
            }
            // This ends the load phase for the listener; the mismatch branch above returns before
            // reaching this line.
            loader = null;
        }

        public final AdWrapper createAdWrapper(RewardVideoAD ad) {
            // Runs while loader is still set, because onVideoCached calls it before clearing
            // loader.
            return switch (getRewardType(loader)) {
                case 1 -> {
                    AdWrapper adWrapper = new PrimaryRewardAd(ad);
                    setAd(adWrapper);
                    yield adWrapper;
                }
                case 2, 3 -> {
                    AdWrapper adWrapper = new SecondaryRewardAd(ad);
                    setAd(adWrapper);
                    yield adWrapper;
                }
                default -> null;
            };
        }

        /**
         * Called with each wrapper built, before its AdController is delivered.
         */
        public abstract void setAd(AdWrapper adWrapper);

    }

}
