/*
 * Loads one native ad through the Octopus SDK and turns the response into an adapter wrapped in an
 * AdController. load applies the download-dialog and timeout settings before creating NativeAd
 * with the unit name, and the SDK answers on this object through onAdLoaded or onAdFailed.
 * onAdLoaded sets the response width, then createAdapter picks the adapter class by adType. A
 * missing NativeAd or a failed adapter build ends in onLoadFailed with 992008. release drops the
 * request handler and the activity reference.
 */
package com.zj.zjsdkplug.internal.nativead;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.Octopus;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.lang.ref.SoftReference;

public class NativeAdLoader extends BaseAdLoader implements NativeAdListener {

    public static final String ERROR_CODE = "-7210";

    /**
     * A new SoftReference to the caller's activity, passed to the renderer built for adType 0;
     * null when none was given.
     */
    public SoftReference<Activity> activityRef;
    public NativeAd nativeAd;
    /**
     * Also passed to NativeAdAdapter as its unified flag, so it decides both width handling and
     * the render path.
     */
    public final boolean autoFit;

    public NativeAdLoader(@Nullable SoftReference<Activity> activityRef, RequestHandler handler,
                          AdUnit adUnit, AdReportParams reportParams,
                          boolean autoFit) {
        super(handler, adUnit, reportParams);
        if (activityRef != null) {
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        this.autoFit = autoFit;
    }

    public boolean supportsNativeAd() {
        return true;
    }

    @Override
    public void load() {
        // The SDK is created with the application context, not the activity; only a missing app
        // context stops the load, with 992012.
        Context c = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (c == null) {
            onLoadFailed(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            return;
        }

        try {
            // Direct download is on exactly when the unit does not ask for a confirm dialog; if
            // this or the timeout setter throws, the load still goes ahead.
            Octopus.setIsDownloadDirect(!adUnit.ext.isConfirmDialog());
        } catch (Throwable e) {
            // Ignore
        }
        try {
            Octopus.setTimeout(adUnit.getTimeout());
        } catch (Throwable e) {
            // Ignore
        }
        try {
            nativeAd = new NativeAd(c, adUnit.name, this);
            nativeAd.loadAd();
        } catch (Throwable e) {
            // A throw while creating or starting the request is reported as 992002, with a message
            // built from the exception.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "loadAd error", e, "-7210_"));
        }
    }

    @Override
    public void release() {
        requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onAdFailed(int code) {
        // Records the failure as event type 4 with the SDK code before forwarding that code
        // unchanged.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, "onAdFailed");
        onLoadFailed(code, "onAdFailed");
    }

    @Override
    public void onAdLoaded(NativeAdResponse resp) {
        // The response is only usable together with the NativeAd created in load; without it the
        // load fails with 992008.
        if (nativeAd == null) {
            onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
            return;
        }
        // 设置宽度
        if (!autoFit && adInfo.width > 0) {
            // A fixed width applies only when autoFit is off and adInfo.width is positive,
            // converted from dp to pixels; otherwise the response is asked to fit its width. A
            // throw from either setter is ignored.
            try {
                resp.setAdWidth(DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), adInfo.width));
            } catch (Throwable e) {
            }
        } else {
            try {
                resp.setAutoFitWidth(true);
            } catch (Throwable e) {
            }
        }

        AdController c = null;
        try {
            // If creating the adapter or controller throws, c stays null and the load fails with
            // 992008.
            c = new AdController(this, createAdapter(resp));
        } catch (Throwable e) {
        }
        if (c != null) onAdLoaded(c);
        else onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
    }

    public final AdWrapper createAdapter(NativeAdResponse resp) {
        // adType 6 gives NativeAdAdapter and 0 gives NativeAdRenderer with the activity reference;
        // any other type returns null.
        switch (adType) {
            case 6:
                return new NativeAdAdapter(nativeAd, resp, autoFit);
            case 7:
                // For adType 7, extraTypeCode 0 selects the self-render adapter; the tree holds no
                // express (1) or template (4/5) adapter for this network, so those yield null and a
                // 992008 error.
                if (adInfo.extraTypeCode == 0) {
                    return new NativeAdAdapter2(nativeAd, resp);
                }
                return null;
            case 0:
                return new NativeAdRenderer(nativeAd, resp, activityRef);
        }
        return null;
    }
}
