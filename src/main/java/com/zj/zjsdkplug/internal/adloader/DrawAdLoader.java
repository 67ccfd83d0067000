/*
 * Loads draw-style ads for one placement and returns them as a list. The constructor packs a count
 * and two size values into one AdReportParams that every loader built by createProvider shares.
 * createProvider picks the loader from the unit's level and its draw_type ext value. onResults
 * gathers every ZJDrawAd callback from the controllers and passes them to the listener in a single
 * call. release drops the listener and config, so later results or failures are ignored.
 */
package com.zj.zjsdkplug.internal.adloader;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.draw.ZJDrawAd;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdLoadListener;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import java.util.ArrayList;
import java.util.List;

public class DrawAdLoader extends AdLoader {

    /**
     * Shared with each loader created in createProvider; set to null by release.
     */
    public AdReportParams config;

    public ZJDrawAdLoadListener listener;

    public DrawAdLoader(String posId, int reportLevel, int reportStatus, int reportCount, ZJDrawAdLoadListener listener) {
        super(posId, 6, null, null);
        config = new AdReportParams(1);
        // adCount gets reportLevel floored at 1, so 0 or a negative value becomes 1 while 3 stays
        // 3; reportStatus and reportCount go into width and height.
        config.adCount = Math.max(1, reportLevel);
        config.width = reportStatus;
        config.height = reportCount;
        this.listener = listener;
    }

    @Override
    public void onResults(@NonNull List<AdController> controllers) {
        if (listener == null) return;

        // Keeps only non-null controllers whose callback is a ZJDrawAd; for example, three
        // controllers where one is null and one carries another type give a list of one.
        ArrayList<ZJDrawAd> ds = new ArrayList<>();
        if (!controllers.isEmpty())
            for (AdController a : controllers)
                if (a != null && a.callback instanceof ZJDrawAd) ds.add((ZJDrawAd) a.callback);

        // An empty result, whether from no controllers or from none of the right type, is reported
        // as error 992010 instead of as an empty list.
        if (ds.isEmpty()) {
            listener.onError(992010, "回调类型异常");
        } else {
            listener.onAdLoaded(ds);
        }
    }

    @Override
    public void release() {
        super.release();
        // After this, onResults and onFailed return at their null-listener check, so the caller
        // hears nothing more.
        listener = null;
        config = null;
    }

    @Override
    public void onFailed(int ecode, @NonNull String emsg) {
        if (listener == null) return;
        listener.onError(ecode, emsg);
    }

    @Override
    public BaseAdLoader createProvider(AdUnit unit, RequestHandler handler) {
        initSdk(unit);

        // level is the ad platform code, drawType picks the loader for that platform
        final int drawType = unit.ext.optInt("draw_type", 0);
        switch (unit.level) {
            case 6:
                if (drawType == 2) {
                    return new com.zj.zjsdkplug.internal.nativead9.SigmobNativeLoader(null, handler, unit, config);
                }
                break;

            case 10:
                if (drawType == 2) {
                    return new com.zj.zjsdkplug.internal.dspnative.AdAdapter10D(null, handler, unit, config);
                } else if (drawType == 0) {
                    return new com.zj.zjsdkplug.internal.draw3.DrawAdLoader(handler, unit, config);
                }
                break;

            case 21: {
                if (drawType == 2 || drawType == 0) {
                    // The choice between the two loader classes is made on each call from the
                    // version checker's current selection; the boolean flag is true for drawType 2
                    // and false for 0.
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected())
                        return new com.zj.zjsdkplug.internal.nativead5.NativeAdLoader(null, handler, unit, config, drawType == 2);
                    return new com.zj.zjsdkplug.internal.nativead.NativeAdLoader(null, handler, unit, config, drawType == 2);
                }

                break;
            }

            case 24:
                if (drawType == 2 || drawType == 0) {
                    // Same flag convention as level 21: true only for drawType 2.
                    return new com.zj.zjsdkplug.internal.adview.NativeAdLoader(null, handler, unit, config, drawType == 2);
                }
                break;

            case 26:
                if (drawType == 2) {
                    return new com.zj.zjsdkplug.internal.feed2.JyFeedAdLoader(null, handler, unit, config);
                } else if (drawType == 0) {
                    return new com.zj.zjsdkplug.internal.nativeexpress2.NativeExpressLoader(handler, unit, config);
                }
                break;

            case 29: {
                if (drawType == 0) {
                    return new com.zj.zjsdkplug.internal.nativeexpress3.NativeExpressLoader(handler, unit, config);
                }

                break;
            }

            case 33:
                // For this level drawType 1 gives the fission loader and 0 the draw loader,
                // whereas ExpressAdLoader sends type 2 to the draw loader and types 0 and 1 to the
                // fission loader.
                if (drawType == 1) {
                    return new com.zj.zjsdkplug.internal.fission.FissionLoader(handler, unit, config);
                } else if (drawType == 0) {
                    return new com.zj.zjsdkplug.internal.draw.DrawLoader(handler, unit, config);
                }
                break;

            case 1:
                if (drawType == 2) {
                    // The first argument is null here, where ExpressAdLoader passes activityRef to
                    // the same loader.
                    return new com.zj.zjsdkplug.internal.nativead7.KsNativeAdLoader(null, handler, unit, config);
                } else if (drawType == 1) {
                    return new com.zj.zjsdkplug.internal.feed.KsFeedAdLoader(handler, unit, config);
                } else if (drawType == 0) {
                    return new com.zj.zjsdkplug.internal.draw2.KsDrawAdLoader(handler, unit, config);
                }
                break;

            case 2:
                if (drawType == 1) {
                    return new com.zj.zjsdkplug.internal.nativead10.NativeExpressLoader(handler, unit, config);
                } else if (drawType == 0) {
                    return new com.zj.zjsdkplug.internal.nativead11.AdAdapter2D(null, handler, unit, config);
                }
                break;

            case 3:
                if (drawType == 2) {
                    return new com.zj.zjsdkplug.internal.nativead8.FeedAdLoader(null, handler, unit, config);
                } else if (drawType == 1) {
                    return new com.zj.zjsdkplug.internal.nativeexpress.FeedAdLoader(null, handler, unit, config);
                } else if (drawType == 0) {
                    return new com.zj.zjsdkplug.internal.ttexpress.TtExpressFeedLoader(handler, unit, config);
                }
                break;

            case 4: {
                if (drawType == 2) {
                    return new com.zj.zjsdkplug.internal.baidunative.BaiduFeedAd(null, handler, unit, config);
                } else if (drawType == 0) {
                    return new com.zj.zjsdkplug.internal.express.BaiduExpressLoader(handler, unit, config);
                }
                break;
            }
        }

        // Reached for levels not listed and for listed levels whose draw_type has no branch, such
        // as level 6 with draw_type 0.
        return null;
    }
}
