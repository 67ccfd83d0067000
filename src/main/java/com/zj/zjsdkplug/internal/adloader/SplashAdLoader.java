package com.zj.zjsdkplug.internal.adloader;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdLoadListener;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import java.util.List;

/**
 * Loads a splash ad for one slot and hands the first controller's callback to the listener as a
 * ZJSplashAd; the listener is dropped on release.
 */
public class SplashAdLoader extends AdLoader {
    public ZJSplashAdLoadListener listener;
    @NonNull
    public final AdReportParams adConfig = new AdReportParams(1);

    /**
     * The reportVersion argument is stored in adConfig.reportCount, not in a version field.
     */
    public SplashAdLoader(Activity activity, String slotId, int reportStatus, int reportVersion, ZJSplashAdLoadListener listener) {
        // No user id is passed to the base loader; the report params carry the app key in userId
        // instead.
        super(slotId, 0, null, activity);
        this.adConfig.reportStatus = reportStatus;
        this.adConfig.reportCount = reportVersion;
        // Splash requests always have enabled set to false and reportLevel fixed at 1.
        this.adConfig.enabled = false;
        this.adConfig.reportLevel = 1;
        this.adConfig.userId = SdkManager.InstanceHolder.INSTANCE.getAppKey();
        this.listener = listener;
    }

    @Override
    public void onResults(@NonNull List<AdController> controllers) {
        // After release the listener is null, so late results are silently discarded.
        if (listener == null) {
            return;
        }
        // Only the first controller is used; an empty list would throw here rather than report an
        // error.
        final AdController controller = controllers.get(0);
        // A null controller or a callback of another ad type is reported as error 992010 instead
        // of being cast.
        if (controller == null || !(controller.callback instanceof ZJSplashAd)) {
            listener.onError(992010, "回调类型异常");
        } else {
            listener.onAdLoaded((ZJSplashAd) controller.callback);
        }
    }

    @Override
    public void release() {
        // The base release runs first, then the listener is cleared so no callback reaches the
        // caller afterwards.
        super.release();
        listener = null;
    }

    @Override
    public void onFailed(int errorCode, @NonNull String message) {
        // Failures arriving after release are dropped.
        if (listener == null) {
            return;
        }
        listener.onError(errorCode, message);
    }

    // Chooses the adapter by the unit's channel code and its configured splash type
    @Override
    public BaseAdLoader createProvider(final AdUnit unit, RequestHandler requestHandler) {
        // The channel SDK is initialised before any adapter is built for the unit.
        AdLoader.initSdk(unit);
        // splash_type defaults to 0 when absent; any value a channel has no branch for returns
        // null.
        int extra = unit.ext.optInt("splash_type", 0);
        switch (unit.level) {
            case 6:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.channel6splashtype2.Channel6SplashType2Adapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.channel6common.Channel6CommonAdapter(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash12.AdAdapter6D(requestHandler, unit, adConfig);
                }
                return null;
            case 10:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.channel10splashtype2.Channel10SplashType2Adapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.channel10common.Channel10CommonAdapter(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash.SplashAdLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 15:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash9.SplashAdapter(activityRef, requestHandler, unit, adConfig);
                }
                return null;
            case 24:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.channel24splashtype1.Channel24SplashType1Adapter(activityRef, requestHandler, unit, adConfig, true);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.channel24splashtype0.Channel24SplashType0Adapter(requestHandler, unit, adConfig);
                }
                return null;
            case 21:
                // The adapter set depends on which SDK variant is selected
                if (extra == 2) {
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.channel21altsplashtype2.Channel21AltSplashType2Adapter(activityRef, requestHandler, unit, adConfig, true);
                    } else {
                        return new com.zj.zjsdkplug.internal.channel21splashtype2.Channel21SplashType2Adapter(activityRef, requestHandler, unit, adConfig, true);
                    }
                } else if (extra == 1) {
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.channel21altcommon.Channel21AltCommonAdapter(activityRef, requestHandler, unit, adConfig);
                    } else {
                        return new com.zj.zjsdkplug.internal.channel21common.Channel21CommonAdapter(activityRef, requestHandler, unit, adConfig);
                    }
                } else if (extra == 0) {
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.i2.SplashAdLoader(activityRef, requestHandler, unit, adConfig);
                    } else {
                        return new com.zj.zjsdkplug.internal.splash2.SplashLoader(activityRef, requestHandler, unit, adConfig);
                    }
                }
                return null;
            case 22:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.channel22splashtype0.Channel22SplashType0Adapter(activityRef, requestHandler, unit, adConfig);
                }
                return null;
            case 26:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.channel26splashtype2.Channel26SplashType2Adapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.channel26common.Channel26CommonAdapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash11.SplashLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 27:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.anythink.AnythinkSplashAdapter(activityRef, requestHandler, unit, adConfig);
                }
                return null;
            case 29:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.channel29splashtype2.Channel29SplashType2Adapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.wm.SplashLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 30:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash10.SplashAdLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 1:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.channel1common.Channel1CommonAdapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.channel1splashtype1.Channel1SplashType1Adapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.kuaishou.KuaishouSplashLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 2:
                // Channel 2 is the only channel with a type 3 branch.
                if (extra == 3) {
                    return new com.zj.zjsdkplug.internal.channel2splashtype3.Channel2SplashType3Adapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 2) {
                    // The common adapter gets type 2 as a fixed value, matching the branch it is
                    // in.
                    return new com.zj.zjsdkplug.internal.channel2common.Channel2CommonAdapter(activityRef, requestHandler, unit, adConfig, 2);
                } else if (extra == 1 || extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash7.SplashAdLoader(activityRef, requestHandler, unit, extra, adConfig);
                }
                return null;
            case 3:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.channel3splashtype2.Channel3SplashType2Adapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.channel3common.Channel3CommonAdapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.csj.SplashAdLoader(activityRef, requestHandler, unit, adConfig);
                }
                return null;
            case 4:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.channel4splashtype2.Channel4SplashType2Adapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.channel4common.Channel4CommonAdapter(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.baidu2.BaiduSplashLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 33:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.fission2.FissionSplashAdapter(requestHandler, unit, adConfig);
                }
                return null;
            case 34:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash4.SplashLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 35:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash3.SplashAdProvider(requestHandler, unit, adConfig);
                }
                return null;
            case 36:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash6.SplashLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 37:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash5.SplashAdLoader(activityRef, requestHandler, unit, adConfig);
                }
                return null;
            default:
                return null;
        }
    }
}
