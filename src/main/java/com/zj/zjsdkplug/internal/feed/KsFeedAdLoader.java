/*
 * Requests feed ads from KsLoadManager for one ad unit and turns each returned ad into an
 * AdController. load checks that the SDK load manager exists and that the unit name is a numeric
 * placement id, clamps the requested count and width, and submits the request with this object as
 * listener. onFeedAdLoad wraps each non-null ad through createAdWrapper, whose wrapper class
 * depends on adType, and then reports either the list or a failure if nothing usable remains.
 * onError records the event with FrequencyLimiter before failing.
 */
package com.zj.zjsdkplug.internal.feed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class KsFeedAdLoader extends BaseAdLoader implements KsLoadManager.FeedAdListener {
    public static final String ERROR_CODE = "-5010";

    public KsFeedAdLoader(RequestHandler requestHandler, AdUnit AdUnit, AdReportParams reportParams) {
        super(requestHandler, AdUnit, reportParams);
    }

    @Override
    public void load() {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        // A missing load manager fails with 992006 before the ad unit is examined.
        if (ksLoadManager == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }

        long id;
        try {
            // adUnit.name must parse as a long, for example "12345" gives 12345. An empty, null or
            // non-numeric name fails with 992007 without contacting the SDK.
            id = Long.parseLong(adUnit.name);
        } catch (NumberFormatException e) {
            onLoadFailed(992007, "渠道配置错误");
            return;
        }

        try {
            AdReportParams reportParams = this.adInfo;

            int adNum = reportParams.adCount;
            // The ad count is clamped to 1..5: 0 or a negative value becomes 1, and 8 becomes 5.
            adNum = Math.max(1, adNum);
            adNum = Math.min(5, adNum);
            int widthDp = 0;
            try {
                // Width is clamped between 0 and the value DisplayUtil.getScreenWidth returns; for
                // example, 500 against 360 gives 360, and a negative width gives 0. Any error
                // leaves 0.
                widthDp = Math.min(Math.max(0, reportParams.width),
                        (int) DisplayUtil.getScreenWidth(SdkManager.InstanceHolder.INSTANCE.getAppContext()));
            } catch (Throwable th) {
                // ignored
            }

            KsScene.Builder sceneBuilder = new KsScene.Builder(id).adNum(adNum);

            // Only a positive width is converted from dp to pixels and set; with 0 the scene is
            // built without a width.
            if (widthDp > 0) {
                try {
                    int widthPx = DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), widthDp);
                    sceneBuilder.width(widthPx);
                } catch (Throwable th) {
                    // ignored
                }
            }

            // Results come back to this object through onFeedAdLoad or onError.
            ksLoadManager.loadConfigFeedAd(
                    sceneBuilder.build(),
                    this
            );
        } catch (Throwable e) {
            // A throw while building or submitting the request fails with 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "loadConfigFeedAd error", e, "-5010_"));
        }
    }

    public final AdWrapper createAdWrapper(KsFeedAd ad) {
        int adType = this.adType;

        // adType 4 and 5 get the container wrapper and 6 gets the direct render wrapper; any other
        // type returns null.
        switch (adType) {
            case 4:
            case 5:
                return new KsFeedAdContainer(ad);
            case 6:
                return new KsFeedAdDirect(ad);
            default:
                return null;
        }
    }

    @Override
    public void onError(int i, String s) {
        // The SDK's code and message are recorded with event constant 4, then passed on to
        // onLoadFailed unchanged.
        FrequencyLimiter.recordEventDetail(adUnit, 4, i, s);

        onLoadFailed(i, s);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        // A null or empty list fails with 992008, and so does a list in which no ad produces a
        // controller.
        if (list == null || list.isEmpty()) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }

        ArrayList<AdController> adWrappers = new ArrayList<>();
        for (KsFeedAd ad : list) {
            if (ad == null) {
                continue;
            }
            AdController adController = null;
            try {
                // An ad whose controller construction throws is skipped instead of failing the
                // whole batch.
                adController = new AdController(this, createAdWrapper(ad));
            } catch (Throwable th) {
                // ignored
            }
            if (adController == null) {
                continue;
            }
            adWrappers.add(adController);
        }

        if (adWrappers.isEmpty()) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }

        onAdLoaded(adWrappers);
    }
}
