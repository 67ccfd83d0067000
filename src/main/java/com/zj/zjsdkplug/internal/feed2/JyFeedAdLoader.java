/*
 * Requests feed ads for one ad unit from the channel SDK and turns the first returned feed into a
 * wrapper chosen by the configured ad type. load() starts the request with this loader as the
 * listener, and the result arrives through onFeedAdLoad or onError, each ending in one onAdLoaded
 * or onLoadFailed call. release() drops the request handler and the held activity.
 */
package com.zj.zjsdkplug.internal.feed2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyFeed;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;
import java.util.List;

public class JyFeedAdLoader extends BaseAdLoader implements JyAdNative.FeedAdLoadListener {
    public static final String sourceTag = "-7260";

    public SoftReference<Activity> activityRef;

    public JyFeedAdLoader(@Nullable SoftReference<Activity> activity, RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
        if (activity != null) {
            // Wraps the referent in a new SoftReference owned by this loader, so release() clears
            // only this copy and not the caller's reference.
            this.activityRef = new SoftReference<>(activity.get());
        }
    }

    /**
     * Maps adType, and for type 7 also adInfo.extraTypeCode, to a wrapper class; any other
     * combination returns null.
     */
    public final AdWrapper createAd(JyFeed feed) {
        AdWrapper ad = null;
        if (adType == 0) {
            ad = new JyFeedBannerAd(feed, activityRef);
        } else if (adType == 7) {
            if (adInfo.extraTypeCode == 0) {
                ad = new JyFeedNativeAdWrapper(feed);
            } else if (adInfo.extraTypeCode == 1) {
                ad = new JyFeedNativeAd(feed);
            }
        } else if (adType == 6) {
            ad = new JyNativeFeedAd(feed);
        } else if (adType == 4 || adType == 5) {
            ad = new JyFeedContainerAd(feed);
        }
        return ad;
    }

    @Override
    public void load() {
        final Context contextRef = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (contextRef != null) {
            try {
                final JyAdNative adNative = AdSdk.getAdManager().createAdNative(contextRef);
                // The requested count is clamped to 1..3: an adCount of 0 asks for 1 and an
                // adCount of 5 asks for 3.
                AdCode adCode = new AdCode.Builder()
                        .setCodeId(adUnit.name)
                        .setAdCount(Math.min(Math.max(1, adInfo.adCount), 3))
                        .build();
                adNative.loadFeedAd(adCode, this);
            } catch (Throwable t) {
                onLoadFailed(992002,
                        ErrorMessages.buildErrorMessage(sourceTag, "loadFeedAd error", t, sourceTag + "_"));
            }
        } else {
            onLoadFailed(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
        }
    }

    @Override
    public void release() {
        super.requestHandler = null;
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Records a failure event (type 4) against the unit's frequency state before reporting, so
        // the error strategy sees this code and message.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }

    @Override
    public void onFeedAdLoad(List<JyFeed> feedList) {
        if (feedList != null && !feedList.isEmpty()) {
            // Only the first feed is used and any extra feeds are ignored. A null or empty list, a
            // null first feed, or a throw while building the controller all fall through to the
            // empty-result failure.
            JyFeed feed = feedList.get(0);
            if (feed != null) {
                AdController adController = null;
                try {
                    adController = new AdController(this, createAd(feed));
                } catch (Throwable ignore) {
                }
                if (adController != null) {
                    onAdLoaded(adController);
                    return;
                }
            }
        }
        onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
    }
}
