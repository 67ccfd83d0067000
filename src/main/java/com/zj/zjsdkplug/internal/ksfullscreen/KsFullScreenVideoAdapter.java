/*
 * Loads a Kuaishou full-screen video ad for one ad unit and hands the first result to the loader
 * base wrapped in an AdController. load resolves the SDK's load manager and a numeric position id,
 * builds a KsScene, and registers this object as the listener, so results arrive at onError or
 * onFullScreenVideoAdLoad. createAdWrapper picks the wrapper class from adType, and every failure
 * path ends in onLoadFailed with its own code. release drops the held Activity reference.
 */
package com.zj.zjsdkplug.internal.ksfullscreen;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class KsFullScreenVideoAdapter extends BaseAdLoader implements KsLoadManager.FullScreenVideoAdListener {

    /**
     * Prefix used both as the code and as the message prefix when building load error text.
     */
    public static final String LOAD_ERROR_CODE = "-3010";
    /**
     * Held softly so the loader does not keep the activity alive; only the adType 0 wrapper
     * receives it.
     */
    public SoftReference<Activity> activityRef;

    public KsFullScreenVideoAdapter(RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
    }

    public KsFullScreenVideoAdapter(SoftReference<Activity> activityRef, RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
        if (activityRef != null) {
            // A new SoftReference to the same activity is stored; if the passed reference is
            // already cleared, the new one holds null.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    public final AdWrapper createAdWrapper(KsFullScreenVideoAd videoAd) {
        // adType 0 gives KsFullScreenAd with the activity, 1 gives the skip variant, and 2 or 3
        // give the interstitial variant; any other value returns null.
        switch (adType) {
            case 0:
                return new KsFullScreenAd(videoAd, activityRef);
            case 1:
                return new KsFullScreenVideoSkipInteraction(videoAd);

            case 2:
            case 3:
                return new KsFullScreenVideoInteraction(videoAd);
            default:
                return null;
        }
    }

    @Override
    public void load() {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        // A null load manager means the SDK is not ready, and the load fails with 992006.
        if (ksLoadManager == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }
        long position;
        try {
            // adUnit.name must parse as a decimal long, such as "1234500001"; anything else fails
            // with 992007.
            position = Long.parseLong(adUnit.name);
        } catch (NumberFormatException e) {
            onLoadFailed(992007, "渠道配置错误");
            return;
        }
        try {
            KsScene.Builder builder = new KsScene.Builder(position);
            final AdReportParams report = adInfo;
            // Only for adType 1, and only when the report params were reported with a version
            // above 1, are the user id and report JSON attached as reward callback extra data.
            if (adType == 1) {
                if (report.reported && report.reportVersion > 1) {
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("thirdUserId", report.userId);
                    extra.put("extraData", report.reportJson);
                    builder.rewardCallbackExtraData(extra);
                }
            }
            ksLoadManager.loadFullScreenVideoAd(builder.build(), this);
        } catch (Throwable e) {
            // Any throw while building the scene or requesting the ad fails the load with 992002
            // and a message built from LOAD_ERROR_CODE.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOAD_ERROR_CODE, "loadFullScreenVideoAd error", e, LOAD_ERROR_CODE + '_'));
        }
    }

    @Override
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onError(int i, String s) {
        // The SDK's code and message are recorded with FrequencyLimiter under event 4 before the
        // failure is forwarded unchanged.
        FrequencyLimiter.recordEventDetail(adUnit, 4, i, s);
        onLoadFailed(i, s);
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        // Only the first ad is used; a null list, an empty list or a null first entry fails with
        // 992008.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }
        KsFullScreenVideoAd videoAd = list.get(0);
        AdController adController = null;
        // If building the wrapper or the controller throws, the same empty-result failure is
        // reported.
        try {
            adController = new AdController(this, createAdWrapper(videoAd));
        } catch (Throwable e) {
            // no op
        }
        if (adController == null) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }
        onAdLoaded(adController);
    }

    /**
     * This callback is left unused; loaded ads are handled in onFullScreenVideoAdLoad.
     */
    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

    }
}
