/*
 * Requests native ads from the network for one ad unit and turns the first returned ad into an
 * AdController for the base loader. load builds the request with this object as listener and
 * starts loading. onAdLoad or onAdError then reports success or failure, and createAdView picks
 * the wrapper by ad type.
 */
package com.zj.zjsdkplug.internal.misadex;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.AdRequest;
import com.zj.misadex.api.NativeAd;
import com.zj.misadex.api.NativeAdData;
import com.zj.misadex.api.NativeAdLoadListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.List;

public class NativeAdLoader extends BaseAdLoader implements NativeAdLoadListener {

    public static final String LOG_TAG = "-5360";

    public NativeAd nativeAd;

    public NativeAdLoader(RequestHandler requestHandler, AdUnit adUnit , AdReportParams adReportParams) {
        super(requestHandler, adUnit , adReportParams);
    }

    @Override
    public void load() {
        try {
            // Ad type 7 asks for self-rendered ads, and every other type asks for express ads. Any
            // throw while building or loading becomes failure 992002.
            this.nativeAd = new NativeAd(
                    new AdRequest.Builder()
                            .setCodeId(adUnit.name)
                            .setBidFloor(adUnit.ext.getBidFloor())
                            .setIsExpressAd(adType != 7)
                            .build(),
                    this);
            this.nativeAd.loadAd();
        } catch (Throwable e) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "loadAd error", e, "-5360_"));
        }
    }

    @Override
    public void release() {
        this.nativeAd = null;
    }

    public final AdWrapper createAdView(NativeAdData adData) {
        // Types 4 and 5 get the express handler, 7 gets the self-render wrapper, and any other
        // type gets null.
        switch (adType) {
            case 4:
            case 5:
                //原生模板广告
                return new NativeAdEventHandler(nativeAd, adData);

            case 7:
                //原生自渲染广告
                return new NativeAdWrapper(nativeAd, adData);

            default:
                return null;
        }
    }

    @Override
    public void onAdLoad(List<NativeAdData> list) {
        NativeAdData nativeAdData = null;
        // Only the first ad is used. For example, a list of three wraps index 0 and ignores the
        // rest. A null list, an empty list or a throwing AdController construction fails with
        // 992008.
        if(list != null && !list.isEmpty() ) {
            nativeAdData = list.get(0);
        }
        if (nativeAdData != null) {
            AdController adController = null;
            try {
                adController = new AdController(this, this.createAdView(nativeAdData));
            } catch (Throwable ignored) { }

            if (adController != null) {
                onAdLoaded(adController);
                return;
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }

    @Override
    public void onAdError(AdError error) {
        // The error is recorded with the frequency limiter as event 4 before the load fails with
        // the network's code and message.
        FrequencyLimiter.recordEventDetail(this.adUnit, 4, error.getErrorCode(), error.getMessage());
        onLoadFailed(error.getErrorCode(), error.getMessage());
    }
}
