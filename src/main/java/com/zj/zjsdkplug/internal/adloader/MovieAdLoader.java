/*
 * Loads a single movie ad for one position and hands it to a ZJMovieAdLoadListener. It registers
 * with the base AdLoader as type 7, the same type NativeAdLoader uses, and fixes the request at
 * one ad with extraTypeCode 1, where the native loader uses 0. createProvider maps each unit's
 * level to a loader class, passes null as the first argument in every case, and shares one
 * AdReportParams among them. onResults accepts only a ZJMovieAd taken from the first controller.
 */
package com.zj.zjsdkplug.internal.adloader;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.movie.ZJMovieAd;
import com.zj.zjsdk.api.v2.movie.ZJMovieAdLoadListener;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.List;

/**
 * 影视广告聚合
 */
public class MovieAdLoader extends AdLoader {

    /**
     * Not final: release sets it to null along with the listener.
     */
    public AdReportParams config;
    public ZJMovieAdLoadListener listener;

    public MovieAdLoader(Activity activity, String posId, boolean isReportBack, ZJMovieAdLoadListener listener) {
        super(posId, 7, null, activity);
        this.config = new AdReportParams(1);
        // Exactly one ad is requested; the constructor takes no count parameter.
        config.adCount = 1;
        config.enabled = isReportBack;
        config.extraTypeCode = 1;
        config.userId = SdkManager.InstanceHolder.INSTANCE.getAppKey();
        this.listener = listener;
    }

    @Override
    public void onResults(@NonNull List<AdController> results) {
        // After release the listener is null, so late results are dropped.
        if (listener == null) {
            return;
        }
        // Only the first controller is used; a null controller or a callback that is not a
        // ZJMovieAd is reported as error 992010 with a fixed message.
        AdController controller = results.get(0);
        if (controller != null && controller.callback instanceof ZJMovieAd) {
            listener.onAdLoaded(((ZJMovieAd) controller.callback));
        } else {
            listener.onError(992010, "\u56de\u8c03\u7c7b\u578b\u5f02\u5e38");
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
        // initSdk runs before the level is checked, so it also runs for levels that return null.
        initSdk(unit);
        // The levels handled match NativeAdLoader's list without 30 and 33 to 37; those levels
        // fall to default and return null here.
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
                // The isJxAdSelected flag picks between two loaders for level 21, and both receive
                // true as their final argument.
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
            default:
                return null;
        }
    }

}
