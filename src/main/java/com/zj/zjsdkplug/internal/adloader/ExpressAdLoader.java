/*
 * Loads native express or banner ads for one placement and gives the caller a list of
 * ZJNativeExpressAd. The constructor records whether banner mode is on and fills one
 * AdReportParams that every loader built by createProvider shares. createProvider maps the unit's
 * level and banner_type to a loader class, and banner mode only sets the default type. Results are
 * filtered to the expected callback type before they reach the listener. After release both the
 * listener and settings are gone, so later callbacks are dropped.
 */
package com.zj.zjsdkplug.internal.adloader;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdLoadListener;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdLoader extends AdLoader {

    /**
     * Fixed at construction; in createProvider it only sets the default banner_type, so a unit
     * that names its own banner_type overrides it.
     */
    public final boolean bannerMode;

    public AdReportParams settings;

    /**
     * Set by the constructor and cleared by release; every callback checks it first.
     */
    public ZJNativeExpressAdLoadListener listener;

    public ExpressAdLoader(Activity activity, String posId, int reportLevel, int reportStatus, int reportCount, boolean miniVideo, boolean bannerStyle,
                           ZJNativeExpressAdLoadListener listener) {
        super(posId, bannerStyle ? 4 : 5, null, activity);
        bannerMode = bannerStyle;
        settings = new AdReportParams(1);
        // miniVideo goes into enabled and the app key from SdkManager into userId; unlike
        // DrawAdLoader, adCount takes reportLevel as given, with no floor of 1.
        settings.enabled = miniVideo;
        settings.adCount = reportLevel;
        settings.width = reportStatus;
        settings.height = reportCount;
        settings.userId = SdkManager.InstanceHolder.INSTANCE.getAppKey();
        this.listener = listener;
    }

    @Override
    public void onResults(@NonNull List<AdController> controllers) {
        if (listener == null) return;

        // Same filtering as the draw loader: only non-null controllers whose callback is a
        // ZJNativeExpressAd are kept, and an empty result becomes error 992010.
        ArrayList<ZJNativeExpressAd> ds = new ArrayList<>();
        if (!controllers.isEmpty())
            for (AdController a : controllers)
                if (a != null && a.callback instanceof ZJNativeExpressAd) ds.add((ZJNativeExpressAd) a.callback);

        if (ds.isEmpty()) {
            listener.onError(992010, "回调类型异常");
        } else {
            listener.onAdLoaded(ds);
        }
    }

    @Override
    public void release() {
        super.release();
        // With the listener cleared, onResults and onFailed return without a callback from now on.
        listener = null;
        settings = null;
    }

    @Override
    public void onFailed(int ecode, @NonNull String emsg) {
        if (listener == null) return;
        listener.onError(ecode, emsg);
    }

    @Override
    public BaseAdLoader createProvider(AdUnit unit, RequestHandler handler) {
        initSdk(unit);

        // level is the ad platform code, bannerType picks the loader for that platform
        final int bannerType = unit.ext.optInt("banner_type", bannerMode ? 1 : 0);

        switch (unit.level) {
            case 1:
                // Within each level, a bannerType with no case leaves the inner switch and reaches
                // the break, so the method ends at the null return.
                switch (bannerType) {
                    case 2:
                        // activityRef is passed only to some loaders; several other branches pass
                        // null or take no activity at all.
                        return new com.zj.zjsdkplug.internal.nativead7.KsNativeAdLoader(activityRef, handler, unit, settings);
                    case 1:
                        return new com.zj.zjsdkplug.internal.banner4.BannerLoader(handler, unit, settings);
                    case 0:
                        return new com.zj.zjsdkplug.internal.feed.KsFeedAdLoader(handler, unit, settings);
                }
                break;

            case 2:
                switch (bannerType) {
                    case 2:
                        return new com.zj.zjsdkplug.internal.nativead11.AdAdapter2D(activityRef, handler, unit, settings);
                    case 1:
                        return new com.zj.zjsdkplug.internal.banner2.BannerAdapter2(activityRef, handler, unit, settings);
                    case 0:
                        return new com.zj.zjsdkplug.internal.nativead10.NativeExpressLoader(handler, unit, settings);
                }
                break;

            case 3:
                switch (bannerType) {
                    case 2:
                        return new com.zj.zjsdkplug.internal.nativead8.FeedAdLoader(activityRef, handler, unit, settings);
                    case 1:
                        return new com.zj.zjsdkplug.internal.nativeexpress.BannerAdLoader(activityRef, handler, unit, settings);
                    case 0:
                        return new com.zj.zjsdkplug.internal.nativeexpress.FeedAdLoader(activityRef, handler, unit, settings);
                }
                break;

            case 4:
                switch (bannerType) {
                    case 2:
                        // For this level types 1 and 0 share one loader, and type 2 gets null in
                        // place of an activity.
                        return new com.zj.zjsdkplug.internal.baidunative.BaiduFeedAd(null, handler, unit, settings);
                    case 1:
                    case 0:
                        return new com.zj.zjsdkplug.internal.express.BaiduExpressLoader(handler, unit, settings);
                }
                break;

            case 6:
                // Only type 2 is served at this level.
                if (bannerType == 2) {
                    return new com.zj.zjsdkplug.internal.nativead9.SigmobNativeLoader(null, handler, unit, settings);
                }
                break;

            case 10:
                switch (bannerType) {
                    case 2:
                        return new com.zj.zjsdkplug.internal.dspnative.AdAdapter10D(null, handler, unit, settings);
                    case 1:
                        return new com.zj.zjsdkplug.internal.dspbanner.DspBannerLoader(handler, unit, settings);
                    case 0:
                        return new com.zj.zjsdkplug.internal.dspexpress.DspNativeExpressLoader(handler, unit, settings);
                }
                break;

            case 15:
                // Types 1 and 0 share a loader; type 2 is not served here.
                switch (bannerType) {
                    case 1:
                    case 0:
                        return new com.zj.zjsdkplug.internal.beizi2.NativeAdLoader(activityRef, handler, unit, settings);
                }
                break;

            case 24:
                switch (bannerType) {
                    case 2:
                    case 1:
                    case 0:
                        // All three types use the same loader, with a flag that is true only when
                        // the type is 2.
                        return new com.zj.zjsdkplug.internal.adview.NativeAdLoader(null, handler, unit, settings, bannerType == 2);
                }
                break;

            case 26:
                switch (bannerType) {
                    case 2:
                        return new com.zj.zjsdkplug.internal.feed2.JyFeedAdLoader(null, handler, unit, settings);
                    case 1:
                        return new com.zj.zjsdkplug.internal.banner5.BannerAdLoader(handler, unit, settings);
                    case 0:
                        return new com.zj.zjsdkplug.internal.nativeexpress2.NativeExpressLoader(handler, unit, settings);
                }
                break;

            case 33:
                switch (bannerType) {
                    case 2:
                        // Type 2 goes to the draw loader, and types 1 and 0 go to the fission
                        // loader.
                        return new com.zj.zjsdkplug.internal.draw.DrawLoader(handler, unit, settings);
                    case 1:
                    case 0:
                        return new com.zj.zjsdkplug.internal.fission.FissionLoader(handler, unit, settings);
                }
                break;

            case 21:
                switch (bannerType) {
                    case 2:
                    case 0:
                    case 1:
                        // Types 0 to 2 all reach here; the version checker's current selection
                        // picks between two loader classes on each call, and the flag is true only
                        // for type 2.
                        if (SdkVersionChecker.Holder.getInstance().isJxAdSelected())
                            return new com.zj.zjsdkplug.internal.nativead5.NativeAdLoader(activityRef, handler, unit, settings, bannerType == 2);
                        return new com.zj.zjsdkplug.internal.nativead.NativeAdLoader(activityRef, handler, unit, settings, bannerType == 2);
                }
                break;

            case 22:
                switch (bannerType) {
                    case 1:
                    case 0:
                        // Types 1 and 0 only.
                        return new com.zj.zjsdkplug.internal.tanxfeed.TanxFeedLoader(handler, unit, settings);
                }
                break;

            case 29:
                switch (bannerType) {
                    case 2:
                        // Types 2 and 0 only; type 1 returns null.
                        return new com.zj.zjsdkplug.internal.nativead13.NativeAdLoader(null, handler, unit, settings);
                    case 0:
                        return new com.zj.zjsdkplug.internal.nativeexpress3.NativeExpressLoader(handler, unit, settings);
                }
                break;

            // Levels 30, 35, 36 and 37 each serve types 1 and 0 only, with a separate loader for
            // each type.
            case 30:
                switch (bannerType) {
                    case 1:
                        return new com.zj.zjsdkplug.internal.banner3.BannerAdLoader(activityRef, handler, unit, settings);
                    case 0:
                        return new com.zj.zjsdkplug.internal.meishu.RecyclerAdapter(handler, unit, settings);
                }
                break;

            case 35:
                switch (bannerType) {
                    case 1:
                        return new com.zj.zjsdkplug.internal.nativeexpress4.BannerExpressAdLoader(handler, unit, settings);
                    case 0:
                        return new com.zj.zjsdkplug.internal.nativead2.NativeExpressAdLoader(handler, unit, settings);
                }
                break;

            case 36:
                switch (bannerType) {
                    case 1:
                        return new com.zj.zjsdkplug.internal.banner.BannerAdLoader(handler, unit, settings);
                    case 0:
                        return new com.zj.zjsdkplug.internal.misadex.NativeAdLoader(handler, unit, settings);
                }
                break;

            case 37:
                switch (bannerType) {
                    case 1:
                        return new com.zj.zjsdkplug.internal.qlick.BannerExpressLoader(activityRef, handler, unit, settings);
                    case 0:
                        return new com.zj.zjsdkplug.internal.qlick.NativeExpressLoader(activityRef, handler, unit, settings);
                }
                break;
        }
        // Reached for unlisted levels and for listed levels that have no branch for the resolved
        // banner_type.
        return null;
    }
}
