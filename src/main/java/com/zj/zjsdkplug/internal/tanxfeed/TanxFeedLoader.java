/*
 * Requests Tanx express feed ads for one ad unit and turns each returned ad into an AdController.
 * load checks that the app context and the Tanx SDK manager exist, creates a Tanx loader, builds
 * the slot from the report params and registers this object as the load listener. Tanx then
 * answers through onLoaded, onError or onTimeOut, and each path ends in onAdLoaded or
 * onLoadFailed. The Tanx loader is kept in a field so each wrapped TanxFeedAd can later report
 * bidding results to it.
 */
package com.zj.zjsdkplug.internal.tanxfeed;

import android.content.Context;

import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.alimm.tanx.ui.ad.ITanxSdkManager;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

///
///Tanx信息流广告加载
///
public class TanxFeedLoader extends BaseAdLoader implements ITanxAdLoader.OnAdLoadListener<ITanxFeedExpressAd> {

    public static final String LOG_TAG = "-5220";
    public ITanxAdLoader loader;

    public TanxFeedLoader(RequestHandler controller, AdUnit adUnit, AdReportParams reportParams) {
        super(controller, adUnit, reportParams);
    }

    /**
     * Each missing precondition returns early with its own code. An exception while creating the
     * loader or starting the request fails the load with code 992002 and a message built from the
     * error.
     */
    @Override
    public void load() {
        SdkManager sdkManager = SdkManager.InstanceHolder.INSTANCE;
        Context context = sdkManager.getAppContext();
        if (context == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        ITanxSdkManager tanxMgr = TanxSdk.getSDKManager();
        if (tanxMgr == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }
        try {
            this.loader = tanxMgr.createAdLoader(context);
            TanxAdSlot adSlot = buildSdkAdSlot();
            this.loader.loadFeedAd(adSlot, this);
        } catch (Throwable err) {
            String msg = ErrorMessages.buildErrorMessage(LOG_TAG, "loadFeedAd error", err, LOG_TAG + "_");
            onLoadFailed(992002, msg);
        }
    }

    /**
     * Clamps the ad count to 1..5 and the width to 0..screen width. For example, adCount 0
     * requests 1 ad, adCount 8 requests 5, and width 2000 on a 1080 px screen is sent as 1080. If
     * the screen width lookup throws, width 0 is sent.
     */
    private TanxAdSlot buildSdkAdSlot() {
        AdReportParams reportParams = super.adInfo;
        int adSize = Math.max(1, reportParams.adCount);
        int requestSize = Math.min(adSize, 5);
        int showWidth = 0;
        try {
            showWidth = Math.min(Math.max(0, reportParams.width),
                    (int) DisplayUtil.getScreenWidth(SdkManager.InstanceHolder.INSTANCE.getAppContext()));
        } catch (Throwable err) {
        }
        return new TanxAdSlot.Builder()
                .adCount(requestSize)
                .pid(super.adUnit.name)
                .setExpressViewAcceptedSize(showWidth)
                .build();
    }

    /**
     * Drops only this object's reference; TanxFeedAd objects already created keep their own.
     */
    @Override
    public void release() {
        this.loader = null;
    }

    @Override
    public void onError(TanxError tanxError) {
        // The failure is recorded with the limiter before the load fails, using the code and
        // message from Tanx.
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, tanxError.getCode(), tanxError.getMessage());
        onLoadFailed(tanxError.getCode(), tanxError.getMessage());
    }

    @Override
    public void onTimeOut() {
        // A timeout is recorded the same way and fails the load with code 992004.
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, 992004, "onTimeOut");
        onLoadFailed(992004, "onTimeOut");
    }

    /**
     * Null entries, and ads whose wrapping throws, are skipped. If nothing is left, or the list is
     * null or empty, the load fails with 992008.
     */
    @Override
    public void onLoaded(List<ITanxFeedExpressAd> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<AdController> successAds = new ArrayList<>();
            for (ITanxFeedExpressAd nativeAd : list) {
                if (nativeAd != null) {
                    AdController adController = null;
                    try {
                        AdWrapper adWrapper = createAdAdapter(nativeAd);
                        adController = new AdController(this, adWrapper);
                    } catch (Throwable err) {
                    }
                    if (adController != null) {
                        successAds.add(adController);
                    }
                }
            }
            if (!successAds.isEmpty()) {
                onAdLoaded(successAds);
                return;
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }

    /**
     * Wraps the ad only when the base adType is 4 or 5, and returns null otherwise; the wrapper
     * shares this object's Tanx loader for bidding reports.
     */
    public final AdWrapper createAdAdapter(ITanxFeedExpressAd unifiedAd) {
        if (super.adType != 4 && super.adType != 5) {
            return null;
        }
        return new TanxFeedAd(unifiedAd, this.loader);
    }

}
