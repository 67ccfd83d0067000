/*
 * Requests a single banner ad from the ad SDK for an activity and turns the result into an
 * AdController for the base loader. load builds the slot and starts the SDK loader with this class
 * as its callback. A render success wraps the ad in a BannerAdHolder and reports it through
 * onAdLoaded, while SDK failures are recorded with FrequencyLimiter and passed to onLoadFailed.
 * release drops the request handler, destroys the SDK loader and clears the activity reference.
 */
package com.zj.zjsdkplug.internal.banner3;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.banner.BannerAdEventLoader;
import com.meishu.sdk.core.ad.banner.BannerAdLoadListener;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.utils.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.lang.ref.SoftReference;

public class BannerAdLoader extends BaseAdLoader implements BannerAdLoadListener {

    public static final String logTag = "-4300";

    public SoftReference<Activity> activityRef;

    public BannerAdEventLoader loader;

    public BannerAdLoader(SoftReference<Activity> activityRef, RequestHandler rh, AdUnit unit, AdReportParams rp) {
        super(rh, unit, rp);
        if (activityRef != null) {
            // A fresh soft reference to the same activity is kept, so clearing it in release
            // leaves the caller's reference intact.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        if (activityRef != null) {
            final Activity activity = activityRef.get();
            // A missing, finishing or destroyed activity skips the request; only that case reaches
            // the 992012 failure below, because the try block always returns.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    // Exactly one ad is fetched, and video is muted when adInfo.enabled is false.
                    MsAdSlot.Builder slotBuilder = new MsAdSlot.Builder()
                            .setPid(adUnit.name)
                            .setFetchCount(1)
                            .setVideoMute(!adInfo.enabled)
                            .setAutoRender(true)
                            .setCloseButtonVisible(true);
                    // Width and height are passed through DisplayUtil.dpToPx and set only when
                    // configured above zero; otherwise no size is given to the slot.
                    if (adInfo.width > 0) {
                        slotBuilder.setWidth(DisplayUtil.dpToPx(activity, adInfo.width));
                    }
                    if (adInfo.height > 0) {
                        slotBuilder.setHeight(DisplayUtil.dpToPx(activity, adInfo.height));
                    }
                    loader = new BannerAdEventLoader(activity, slotBuilder.build(), this);
                    loader.loadAd();
                } catch (Throwable t) {
                    onLoadFailed(992002, ErrorMessages.buildErrorMessage(logTag, "loadAd error", t, "-4300_"));
                }
                return;
            }
        }
        onLoadFailed(992012, "Activity 为空或 Finished");
    }

    @Override
    public void release() {
        requestHandler = null;
        if (loader != null) {
            try {
                loader.destroy();
            } catch (Throwable ignore) {
            }
            loader = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onLoadSuccess(Object o) {
        IBannerAd ba = (IBannerAd) o;
    }

    @Override
    public void onRenderSuccess(Object o) {
        // Delivery happens on render success; onLoadSuccess only casts the ad and does not deliver
        // it.
        deliverAd((IBannerAd) o);
    }

    @Override
    public void onLoadFail(AdError ae) {
        // Each SDK failure is recorded as event type 4 with the SDK code and message, and the load
        // then fails with that same code.
        FrequencyLimiter.recordEventDetail(adUnit, 4, ae.getCode(), ae.getMessage());
        onLoadFailed(ae.getCode(), ae.getMessage());
    }

    @Override
    public void onAdFail(Object o, AdError ae, int i) {
        reportFail((IBannerAd) o, ae, i);
    }

    public void reportFail(IBannerAd ba, AdError ae, int p) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, ae.getCode(), ae.getMessage());
        onLoadFailed(ae.getCode(), ae.getMessage());
    }

    public void onBannerLoaded(IBannerAd ba) {
    }

    public void deliverAd(IBannerAd ba) {
        // An exception while building the controller is swallowed, leaving controller null so the
        // request ends with 992008 instead of propagating.
        AdController controller = null;
        try {
            controller = new AdController(this, createEntry(ba));
        } catch (Throwable ignore) {
        }

        if (controller != null) {
            onAdLoaded(controller);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    public final AdWrapper createEntry(IBannerAd ba) {
        // Only ad types 4 and 5 get a BannerAdHolder; any other type yields null.
        if (adType != 4 && adType != 5) {
            return null;
        }
        return new BannerAdHolder(ba);
    }
}
