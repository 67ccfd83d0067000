package com.zj.zjsdkplug.internal.adloader;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdLoadListener;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.config.ContextProvider;
import com.zj.zjsdkplug.internal.nativeexpress.NativeExpressLoader;
import com.zj.zjsdkplug.internal.platform1banner.Platform1BannerAdLoader;
import com.zj.zjsdkplug.internal.platform1express.Platform1ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform1native.Platform1NativeAdLoader;
import com.zj.zjsdkplug.internal.platform10banner.Platform10BannerAdLoader;
import com.zj.zjsdkplug.internal.platform10express.Platform10ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform10native.Platform10NativeAdLoader;
import com.zj.zjsdkplug.internal.platform15express.Platform15ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform2banner.Platform2BannerAdLoader;
import com.zj.zjsdkplug.internal.platform2express.Platform2ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform2native.Platform2NativeAdLoader;
import com.zj.zjsdkplug.internal.platform21.Platform21AdLoader;
import com.zj.zjsdkplug.internal.platform21alt.Platform21AltAdLoader;
import com.zj.zjsdkplug.internal.platform22express.Platform22ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform24.Platform24AdLoader;
import com.zj.zjsdkplug.internal.platform26banner.Platform26BannerAdLoader;
import com.zj.zjsdkplug.internal.platform26express.Platform26ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform26native.Platform26NativeAdLoader;
import com.zj.zjsdkplug.internal.platform29express.Platform29ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform29native.Platform29NativeAdLoader;
import com.zj.zjsdkplug.internal.platform3express.Platform3BannerAdLoader;
import com.zj.zjsdkplug.internal.platform3express.Platform3ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform3native.Platform3NativeAdLoader;
import com.zj.zjsdkplug.internal.platform30banner.Platform30BannerAdLoader;
import com.zj.zjsdkplug.internal.platform30express.Platform30ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform33draw.Platform33DrawAdLoader;
import com.zj.zjsdkplug.internal.platform33express.Platform33ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform35banner.Platform35BannerAdLoader;
import com.zj.zjsdkplug.internal.platform35express.Platform35ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform36banner.Platform36BannerAdLoader;
import com.zj.zjsdkplug.internal.platform36express.Platform36ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform37.Platform37BannerAdLoader;
import com.zj.zjsdkplug.internal.platform37.Platform37ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform4express.Platform4ExpressAdLoader;
import com.zj.zjsdkplug.internal.platform4native.Platform4NativeAdLoader;
import com.zj.zjsdkplug.internal.platform6native.Platform6NativeAdLoader;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native express or banner ads. The mode chosen in the constructor sets both the base ad
 * type code and the default banner_type for each unit.
 */
public class ExpressAdLoader extends AdLoader {

    public final boolean bannerMode;

    public NativeExpressLoader settings;

    public ZJNativeExpressAdLoadListener listener;

    public ExpressAdLoader(Activity activity, String posId, int reportLevel, int reportStatus, int reportCount, boolean miniVideo, boolean bannerStyle,
                           ZJNativeExpressAdLoadListener listener) {
        // Banner style passes type code 4 to the base and non-banner passes 5. The same flag is
        // kept in bannerMode for createProvider.
        super(posId, bannerStyle ? 4 : 5, null, activity);
        bannerMode = bannerStyle;
        settings = new NativeExpressLoader(1);
        // The miniVideo flag is stored as the settings' enabled flag.
        settings.enabled = miniVideo;
        // Unlike the draw loader, the report level is passed through without clamping, so 0 or a
        // negative value is kept.
        settings.reportLevel = reportLevel;
        settings.reportStatus = reportStatus;
        settings.reportCount = reportCount;
        // The user id is read once, at construction time. A later change to the user is not seen
        // by this loader.
        settings.userId = ContextProvider.Singleton.INSTANCE.getUserId();
        this.listener = listener;
    }

    @Override
    public void onResults(@NonNull List<AdController> controllers) {
        if (listener == null) return;

        ArrayList<ZJNativeExpressAd> ds = new ArrayList<>();
        // Null controllers and callbacks of the wrong type are skipped. Only the express ads that
        // pass are delivered.
        if (!controllers.isEmpty())
            for (AdController a : controllers)
                if (a != null && a.callback instanceof ZJNativeExpressAd) ds.add((ZJNativeExpressAd) a.callback);

        // Error 992010 is raised only when the filtered list is empty. A partial list is still
        // delivered as success.
        if (ds.isEmpty()) {
            listener.onError(992010, "回调类型异常");
        } else {
            listener.onAdLoaded(ds);
        }
    }

    @Override
    public void release() {
        super.release();
        listener = null;
        // The settings are dropped on release. Providers built after this point would receive
        // null.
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
                switch (bannerType) {
                    case 2:
                        return new Platform1NativeAdLoader(activityRef, handler, unit, settings);
                    case 1:
                        return new Platform1BannerAdLoader(handler, unit, settings);
                    case 0:
                        return new Platform1ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 2:
                switch (bannerType) {
                    case 2:
                        return new Platform2NativeAdLoader(activityRef, handler, unit, settings);
                    case 1:
                        return new Platform2BannerAdLoader(activityRef, handler, unit, settings);
                    case 0:
                        return new Platform2ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 3:
                switch (bannerType) {
                    case 2:
                        return new Platform3NativeAdLoader(activityRef, handler, unit, settings);
                    case 1:
                        return new Platform3BannerAdLoader(activityRef, handler, unit, settings);
                    case 0:
                        return new Platform3ExpressAdLoader(activityRef, handler, unit, settings);
                }
                break;

            case 4:
                switch (bannerType) {
                    case 2:
                        // This native loader receives no activity, unlike the platform 1 to 3
                        // native loaders.
                        return new Platform4NativeAdLoader(null, handler, unit, settings);
                    case 1:
                    // Banner requests fall through to the express loader, because this platform
                    // has no separate banner loader.
                    case 0:
                        return new Platform4ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 6:
                // Only type 2 is supported here. The banner and express defaults return null.
                if (bannerType == 2) {
                    return new Platform6NativeAdLoader(null, handler, unit, settings);
                }
                break;

            case 10:
                switch (bannerType) {
                    case 2:
                        return new Platform10NativeAdLoader(null, handler, unit, settings);
                    case 1:
                        return new Platform10BannerAdLoader(handler, unit, settings);
                    case 0:
                        return new Platform10ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 15:
                switch (bannerType) {
                    case 1:
                    // Both banner and express requests use the same express loader, which is given
                    // the activity.
                    case 0:
                        return new Platform15ExpressAdLoader(activityRef, handler, unit, settings);
                }
                break;

            case 24:
                switch (bannerType) {
                    case 2:
                    case 1:
                    case 0:
                        // One loader class serves all three types. The boolean is true only for
                        // type 2.
                        return new Platform24AdLoader(null, handler, unit, settings, bannerType == 2);
                }
                break;

            case 26:
                switch (bannerType) {
                    case 2:
                        return new Platform26NativeAdLoader(null, handler, unit, settings);
                    case 1:
                        return new Platform26BannerAdLoader(handler, unit, settings);
                    case 0:
                        return new Platform26ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 33:
                switch (bannerType) {
                    case 2:
                        // Type 2 on this platform is served by the draw loader. Types 1 and 0 both
                        // use the express loader.
                        return new Platform33DrawAdLoader(handler, unit, settings);
                    case 1:
                    case 0:
                        return new Platform33ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 21:
                switch (bannerType) {
                    case 2:
                    case 0:
                    case 1:
                        // All three types share the platform-21 loader, and the process-wide
                        // selection decides which implementation is used.
                        if (SdkVersionChecker.Holder.getInstance().isJxAdSelected())
                            return new Platform21AltAdLoader(activityRef, handler, unit, settings, bannerType == 2);
                        return new Platform21AdLoader(activityRef, handler, unit, settings, bannerType == 2);
                }
                break;

            case 22:
                switch (bannerType) {
                    case 1:
                    case 0:
                        return new Platform22ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 29:
                switch (bannerType) {
                    // This platform has no banner loader, so type 1, which is the banner-mode
                    // default, returns null.
                    case 2:
                        return new Platform29NativeAdLoader(null, handler, unit, settings);
                    case 0:
                        return new Platform29ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 30:
                switch (bannerType) {
                    case 1:
                        return new Platform30BannerAdLoader(activityRef, handler, unit, settings);
                    case 0:
                        return new Platform30ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 35:
                switch (bannerType) {
                    case 1:
                        return new Platform35BannerAdLoader(handler, unit, settings);
                    case 0:
                        return new Platform35ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 36:
                switch (bannerType) {
                    case 1:
                        return new Platform36BannerAdLoader(handler, unit, settings);
                    case 0:
                        return new Platform36ExpressAdLoader(handler, unit, settings);
                }
                break;

            case 37:
                switch (bannerType) {
                    case 1:
                        return new Platform37BannerAdLoader(activityRef, handler, unit, settings);
                    case 0:
                        return new Platform37ExpressAdLoader(activityRef, handler, unit, settings);
                }
                break;
        }
        // Any unsupported platform or banner type combination returns null.
        return null;
    }
}
