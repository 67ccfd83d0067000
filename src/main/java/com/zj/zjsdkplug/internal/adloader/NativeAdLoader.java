/*
 * Loads one or more feed ads for a position, at an optional size, and delivers every usable one to
 * a ZJNativeAdLoadListener as a list. The constructor records count, width and height in an
 * AdReportParams and registers with the base AdLoader as type 7. createProvider then hands that
 * same object to whichever loader the unit's level selects. Unlike the interstitial and movie
 * loaders, onResults walks every controller rather than only the first, and it reports an error
 * only when none carries a ZJNativeAd.
 */
package com.zj.zjsdkplug.internal.adloader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdLoadListener;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告聚合
 */
public class NativeAdLoader extends AdLoader {

    /**
     * Not final; release sets it to null along with the listener.
     */
    public AdReportParams config;
    public ZJNativeAdLoadListener listener;

    /** count ads of surfaceWidthDp x surfaceHeightDp (0 = the network's own size). */
    public NativeAdLoader(@Nullable Activity activity, String posId, int count, int surfaceWidthDp, int surfaceHeightDp, ZJNativeAdLoadListener listener) {
        super(posId, 7, null, activity);
        config = new AdReportParams(1);
        // The count is clamped to at least 1, so 0 or negative input becomes 1.
        config.adCount = Math.max(1, count);
        // Width and height are stored as given; only the count is clamped.
        config.width = surfaceWidthDp;
        config.height = surfaceHeightDp;
        // MovieAdLoader sets 1 here, while both loaders register as type 7.
        config.extraTypeCode = 0;
        config.userId = SdkManager.InstanceHolder.INSTANCE.getAppKey();
        this.listener = listener;
    }

    @Override
    public void onResults(@NonNull List<AdController> results) {
        // After release the listener is null, so late results are dropped.
        if (listener == null) {
            return;
        }
        // Example: results holding native ad A, a null entry, a controller whose callback is some
        // other type, and native ad B give the list of A then B; the order follows the results
        // list.
        List<ZJNativeAd> ads = new ArrayList<>();
        if (!results.isEmpty()) {
            for (AdController controller : results) {
                if (controller != null && controller.callback instanceof ZJNativeAd) {
                    ads.add(((ZJNativeAd) controller.callback));
                }
            }
        }
        // Error 992010 with a fixed message is raised when nothing usable remains, including for
        // an empty results list.
        if (ads.isEmpty()) {
            listener.onError(992010, "\u56de\u8c03\u7c7b\u578b\u5f02\u5e38");
        } else {
            listener.onAdLoaded(ads);
        }
    }

    @Override
    public void release() {
        // The base class is released first; the listener and config are cleared afterwards.
        super.release();
        this.listener = null;
        this.config = null;
    }

    @Override
    public void onFailed(int code, @NonNull String message) {
        if (listener == null) {
            return;
        }
        listener.onError(code, message);
    }

    @Override
    public BaseAdLoader createProvider(AdUnit unit, RequestHandler handler) {
        // initSdk runs for the unit before the level is checked, so it also runs for levels that
        // return null.
        initSdk(unit);
        // Most levels get a loader whose first argument is null; levels 30 and 33 to 36 use
        // constructors without that argument, and level 37 passes activityRef instead.
        switch (unit.level) {
            case 6:
            {
                return new com.zj.zjsdkplug.internal.nativead9.SigmobNativeLoader(null, handler, unit, config);
            }
            case 10:
            {
                return new com.zj.zjsdkplug.internal.dspnative.AdAdapter10D(null, handler, unit, config);
            }
            case 21:
            {
                // Level 21 has two loader classes, and the SdkVersionChecker flag is read on each
                // call to choose between them.
                if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                    return new com.zj.zjsdkplug.internal.nativead5.NativeAdLoader(null, handler, unit, config, true);
                }
                return new com.zj.zjsdkplug.internal.nativead.NativeAdLoader(null, handler, unit, config, true);
            }
            case 24:
            {
                return new com.zj.zjsdkplug.internal.adview.NativeAdLoader(null, handler, unit, config, true);
            }
            case 26:
            {
                return new com.zj.zjsdkplug.internal.feed2.JyFeedAdLoader(null, handler, unit, config);
            }
            case 30:
            {
                return new com.zj.zjsdkplug.internal.meishu.RecyclerAdapter(handler, unit, config);
            }
            case 1:
            {
                return new com.zj.zjsdkplug.internal.nativead7.KsNativeAdLoader(null, handler, unit, config);
            }
            case 2:
            {
                return new com.zj.zjsdkplug.internal.nativead11.AdAdapter2D(null, handler, unit, config);
            }
            case 3:
            {
                return new com.zj.zjsdkplug.internal.nativead8.FeedAdLoader(null, handler, unit, config);
            }
            case 4:
            {
                return new com.zj.zjsdkplug.internal.baidunative.BaiduFeedAd(null, handler, unit, config);
            }
            case 33:
            {
                return new com.zj.zjsdkplug.internal.nativead6.NativeLoader(handler, unit, config);
            }
            case 34:
            {
                return new com.zj.zjsdkplug.internal.nativead3.JuTuiNativeAdLoader(handler, unit, config);
            }
            case 35:
            {
                return new com.zj.zjsdkplug.internal.nativead2.NativeExpressAdLoader(handler, unit, config);
            }
            case 36:
            {
                return new com.zj.zjsdkplug.internal.misadex.NativeAdLoader(handler, unit, config);
            }
            case 37:
            {
                return new com.zj.zjsdkplug.internal.nativead4.RenderAdLoader(activityRef, handler, unit, config);
            }
            // Levels not listed here get no loader.
            default:
                return null;
        }
    }

}
