/*
 * Loads Meishu feed ads for one ad unit and turns each returned item into a controller for the
 * host framework. load builds the ad slot from the unit's settings and starts a
 * RecyclerMixAdEventLoader with this object as listener. The SDK then answers through
 * onLoadedSuccess or onLoadFail, which report to the base loader. The loader field is kept so
 * release can destroy it.
 */
package com.zj.zjsdkplug.internal.meishu;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoadListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdEventLoader;
import com.meishu.sdk.core.utils.AdError;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于信息流适配
 */
public class RecyclerAdapter extends BaseAdLoader implements RecyclerAdLoadListener {

    public static final String TAG = "-5300";

    public RecyclerMixAdEventLoader loader;

    public RecyclerAdapter(RequestHandler requestHandler, AdUnit ad, AdReportParams reportParams) {
        super(requestHandler, ad, reportParams);

    }

    /**
     * Types 4 and 5 map to FeedAd, and type 7 maps to FeedAdWrapper only when extraTypeCode is 0.
     * Every other combination returns null.
     */
    public final AdWrapper createItem(RecyclerAdData data) {
        // 4、5 为模板/信息流，7 为自渲染
        if (super.adType == 4
            || super.adType == 5) {
            return new FeedAd(data);
        }
        if (super.adType == 7) {
            if (super.adInfo.extraTypeCode == 0) {
                return new FeedAdWrapper(data);
            }
        }
        return null;
    }

    @Override
    public void load() {
        try {
            // Video starts muted when the ad info is not enabled. Width and height are converted
            // from dp to pixels only when positive, so 0 leaves sizing to the SDK.
            MsAdSlot.Builder builder =
                    new MsAdSlot.Builder().setPid(super.adUnit.name)
                            .setFetchCount(super.adInfo.adCount)
                            .setVideoMute(!super.adInfo.enabled);
            if (super.adInfo.width > 0) {
                builder.setWidth(
                        DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(),
                                super.adInfo.width));
            }
            if (super.adInfo.height > 0) {
                builder.setHeight(
                        DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(),
                                super.adInfo.height));
            }
            try {
                // The logo option is set in its own try so a failure here does not stop loading.
                builder.showFeedAdLogo(true);
            } catch (Throwable ignored) {

            }
            this.loader = new RecyclerMixAdEventLoader(SdkManager.InstanceHolder.INSTANCE.getAppContext(),
                    builder.build(),
                    this);
            this.loader.loadAd();
        } catch (Throwable e) {
            // Any exception while building or starting the loader is reported as load failure
            // 992002.
            onLoadFailed(992002,
                    ErrorMessages.buildErrorMessage(
                            TAG, "loadAd error", e, "-5300_"));
        }
    }

    @Override
    public void release() {
        if (this.loader != null) {
            try {
                this.loader.destroy();
            } catch (Throwable ignored) {

            }
            this.loader = null;
        }
    }

    public void onLoadFail(AdError adError) {
        FrequencyLimiter.recordEventDetail(adUnit, 4,
                adError.getCode(), adError.getMessage());
        onLoadFailed(adError.getCode(), adError.getMessage());
    }

    /**
     * Null items and items whose controller cannot be built are skipped, e.g. three items with one
     * null give two controllers. If none remain, or the list is null or empty, the load fails with
     * 992008.
     */
    public void onLoadedSuccess(List<RecyclerAdData> list) {
        if (list != null && !list.isEmpty()) {
            List<AdController> ads = new ArrayList<>();
            for (RecyclerAdData data : list) {
                if (data != null) {
                    AdController ad = null;
                    try {
                        ad = new AdController(this, createItem(data));
                    } catch (Throwable ignored) {

                    }
                    if (ad != null) {
                        ads.add(ad);
                    }
                }
            }
            if (!ads.isEmpty()) {
                onAdLoaded(ads);
                return;
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }


}
