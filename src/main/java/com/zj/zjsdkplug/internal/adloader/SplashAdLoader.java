/*
 * Turns a splash-ad request into an adapter choice and passes the outcome to a
 * ZJSplashAdLoadListener. Its AdReportParams is set up once at construction with report status 1,
 * the requested size, one ad, enabled false and the SdkManager app key as userId. The same
 * instance goes to every adapter that createProvider builds. createProvider reads splash_type from
 * the unit, so a splash slot can also be served by full-screen, interstitial or reward-video
 * adapters of the same level. onResults passes on the first controller's callback only when it is
 * a ZJSplashAd, onFailed forwards errors, and both stop once release has cleared the listener.
 */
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

public class SplashAdLoader extends AdLoader {
    /**
     * Set to null by release, and both result callbacks return early while it is null.
     */
    public ZJSplashAdLoadListener listener;
    /**
     * Created with report status 1 for every splash request and filled in by the constructor
     * alone.
     */
    @NonNull
    public final AdReportParams adConfig = new AdReportParams(1);

    /** A splash of widthDp x heightDp (0 = the network's own size). */
    public SplashAdLoader(Activity activity, String slotId, int widthDp, int heightDp, ZJSplashAdLoadListener listener) {
        // Passes 0 as the base loader's second argument and null as its user id. The user id used
        // for reporting is the app key assigned below instead.
        super(slotId, 0, null, activity);
        // The width and height are stored as given, with no range check, so a 0 passes through
        // unchanged.
        this.adConfig.width = widthDp;
        this.adConfig.height = heightDp;
        // Splash requests always have enabled set to false and one ad.
        this.adConfig.enabled = false;
        this.adConfig.adCount = 1;
        // The app key is read from the SdkManager singleton once, at construction, so this loader
        // does not see a key set afterwards.
        this.adConfig.userId = SdkManager.InstanceHolder.INSTANCE.getAppKey();
        this.listener = listener;
    }

    @Override
    public void onResults(@NonNull List<AdController> controllers) {
        if (listener == null) {
            return;
        }
        // Only the first controller is used, and the list must not be empty, because get(0) on an
        // empty list throws IndexOutOfBoundsException.
        final AdController controller = controllers.get(0);
        // A null controller, or a callback that is not a ZJSplashAd, becomes error 992010 instead
        // of a failed cast.
        if (controller == null || !(controller.callback instanceof ZJSplashAd)) {
            listener.onError(992010, "回调类型异常");
        } else {
            listener.onAdLoaded((ZJSplashAd) controller.callback);
        }
    }

    @Override
    public void release() {
        // The base release runs first, and then the listener is dropped so that no later callback
        // reaches the caller.
        super.release();
        listener = null;
    }

    @Override
    public void onFailed(int errorCode, @NonNull String message) {
        if (listener == null) {
            return;
        }
        listener.onError(errorCode, message);
    }

    // Chooses the adapter by the unit's channel code and its configured splash type
    @Override
    public BaseAdLoader createProvider(final AdUnit unit, RequestHandler requestHandler) {
        // initSdk runs for every unit before the switch, including units that end up with a null
        // adapter.
        AdLoader.initSdk(unit);
        // A unit with no splash_type counts as type 0, which is the splash branch of each level.
        int extra = unit.ext.optInt("splash_type", 0);
        // For levels 1, 3, 4, 6, 10, 21, 26 and 29, splash type 2 reuses the adapter class that
        // the rewarded loader picks for reward type 0; level 2 does the same at type 3. For
        // example, level 2 with type 3 gets reward6, type 2 gets interstitial5, and types 1 or 0
        // get splash7, while any other type returns null.
        switch (unit.level) {
            case 6:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.rewardvideo6.AdAdapter6B(requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.sigmobinterstitial.SigmobInterstitialLoader(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.splash12.AdAdapter6D(requestHandler, unit, adConfig);
                }
                return null;
            case 10:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.rewardvideo5.DspRewardVideoLoader(requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.interstitial8.InterstitialAdLoader(requestHandler, unit, adConfig);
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
                    return new com.zj.zjsdkplug.internal.qumeng.InteractionAdLoader(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return null; // no loader for this network in this build: the SDK answers "no matching adapter"
                }
                return null;
            case 21:
                // The adapter set depends on which SDK variant is selected
                if (extra == 2) {
                    // The variant check is made inside each type branch. It chooses between two
                    // adapter classes for the same type, one used when isJxAdSelected is true and
                    // another when it is false.
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.reward5.RewardVideoLoader(activityRef, requestHandler, unit, adConfig);
                    } else {
                        return new com.zj.zjsdkplug.internal.octopus.RewardVideoAdapter(activityRef, requestHandler, unit, adConfig);
                    }
                } else if (extra == 1) {
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.fullscreen3.FullScreenVideoLoader(activityRef, requestHandler, unit, adConfig);
                    } else {
                        return new com.zj.zjsdkplug.internal.fullscreenvideo.FullScreenVideoAdapter(activityRef, requestHandler, unit, adConfig);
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
                    return null; // no loader for this network in this build: the SDK answers "no matching adapter"
                }
                return null;
            case 26:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.rewardvideo4.JyRewardVideoLoader(requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    // Here FullScreenVideoAdLoader is given activityRef, while the rewarded loader
                    // builds it for the same level without one.
                    return new com.zj.zjsdkplug.internal.fullscreen2.FullScreenVideoAdLoader(activityRef, requestHandler, unit, adConfig);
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
                    return new com.zj.zjsdkplug.internal.rewardvideo.RewardVideoLoader(requestHandler, unit, adConfig);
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
                    return new com.zj.zjsdkplug.internal.ksreward.AdAdapter1B(requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    // This adapter also receives activityRef here, while the rewarded loader
                    // constructs it without one.
                    return new com.zj.zjsdkplug.internal.ksfullscreen.KsFullScreenVideoAdapter(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.kuaishou.KuaishouSplashLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 2:
                if (extra == 3) {
                    return new com.zj.zjsdkplug.internal.reward6.AdAdapter2B(requestHandler, unit, adConfig);
                } else if (extra == 2) {
                    // The interstitial5 adapter gets the constant 2 here, the same value the
                    // rewarded loader passes for reward type 2.
                    return new com.zj.zjsdkplug.internal.interstitial5.InterstitialAdLoader(activityRef, requestHandler, unit, adConfig, 2);
                } else if (extra == 1 || extra == 0) {
                    // Types 1 and 0 share the splash7 adapter, which receives extra so it can tell
                    // them apart.
                    return new com.zj.zjsdkplug.internal.splash7.SplashAdLoader(activityRef, requestHandler, unit, extra, adConfig);
                }
                return null;
            case 3:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.pangle2.PangleRewardLoader(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.fullscreen4.AdAdapter3A(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.csj.SplashAdLoader(activityRef, requestHandler, unit, adConfig);
                }
                return null;
            case 4:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.reward4.RewardVideoAdapter(requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.fullscreenvideo2.FullScreenVideoAdapter(requestHandler, unit, adConfig);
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
                // An unknown level yields null, the same result as an unsupported type on a known
                // level.
                return null;
        }
    }
}
