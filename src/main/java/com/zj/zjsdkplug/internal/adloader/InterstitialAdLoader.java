/*
 * Builds the per-unit loaders for an interstitial or full-screen video request and forwards their
 * outcome to a ZJInterstitialAdLoadListener. The base AdLoader calls createProvider for each
 * configured AdUnit, and that method picks an adapter class from the unit's level and its
 * interstitial_type; a null return means that unit gets no loader. When loading ends, the base
 * class calls onResults or onFailed, and both do nothing once release has cleared the listener.
 * The single AdReportParams built in the constructor is passed to every provider created here.
 */
package com.zj.zjsdkplug.internal.adloader;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdLoadListener;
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
 * 插全屏视频聚合
 */
public class InterstitialAdLoader extends AdLoader {

    /**
     * Report settings built once in the constructor and handed to each provider from
     * createProvider; it is final, and this class's release does not clear it.
     */
    @NonNull
    public final AdReportParams config;
    /**
     * Cleared by release; every callback checks it for null first, so outcomes that arrive after
     * release are dropped.
     */
    public ZJInterstitialAdLoadListener listener;
    /**
     * Kept so createProvider can choose the default interstitial_type: 0 when true, 1 when false.
     */
    public final boolean fullScreen;

    /**
     * The fullScreen flag picks both the ad type passed to the base class (2 when set, the type of
     * an interstitial position, AdConfigParser "interstitialad"; 3 otherwise, a full-screen video
     * position's, "fullscreenvideoad") and the default interstitial_type used when a unit's ext
     * omits that key.
     */
    public InterstitialAdLoader(Activity activity, String posId, String extra, boolean isReportBack, boolean fullScreen, ZJInterstitialAdLoadListener listener) {
        super(posId, fullScreen ? 2 : 3, extra, activity);
        this.fullScreen = fullScreen;
        // The argument to AdReportParams is not interpreted here; enabled follows isReportBack,
        // and userId is the app key from the SdkManager singleton, read once at construction.
        this.config = new AdReportParams(1);
        config.enabled = isReportBack;
        config.userId = SdkManager.InstanceHolder.INSTANCE.getAppKey();
        this.listener = listener;
    }

    @Override
    public void onResults(@NonNull List<AdController> results) {
        // After release the listener is null, so late results are silently ignored.
        if (listener == null) {
            return;
        }
        // Only the first controller is examined; any further entries in the list are ignored.
        AdController controller = results.get(0);
        // A null controller and a callback that is not a ZJInterstitialAd both report error 992010
        // with a fixed message instead of a loaded ad.
        if (controller != null && controller.callback instanceof ZJInterstitialAd) {
            listener.onAdLoaded(((ZJInterstitialAd) controller.callback));
        } else {
            listener.onError(992010, "\u56de\u8c03\u7c7b\u578b\u5f02\u5e38");
        }
    }

    @Override
    public void release() {
        // The base class is released before the listener is cleared.
        super.release();
        this.listener = null;
    }

    @Override
    public void onFailed(int code, @NonNull String message) {
        // Failures pass through with their code and message unchanged, unless release has already
        // run.
        if (listener == null) {
            return;
        }
        listener.onError(code, message);
    }

    @Override
    public BaseAdLoader createProvider(AdUnit unit, RequestHandler handler) {
        // initSdk runs for the unit before the ext is read, so it also runs for levels and types
        // that end up returning null.
        initSdk(unit);
        // A value in the unit's ext wins over the default. Example: with fullScreen true and no
        // interstitial_type key the value is 0, so a level 15 unit gets the interstitial6 loader;
        // with fullScreen false it is 1, and the same unit returns null.
        int interstitialType = unit.ext.optInt("interstitial_type", fullScreen ? 0 : 1);
        // Each case maps the pair of level and interstitialType to one adapter or to null; levels
        // not listed fall to default.
        switch (unit.level) {
            case 6:
            {
                // Type 2 gets its own adapter, types 0 and 1 share one loader, and any other value
                // gives null; levels 10, 24, 3, 33, 34, 35, 36 and 37 follow the same pattern.
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.rewardvideo6.AdAdapter6B(handler, unit, config);
                }
                if (interstitialType != 1 && interstitialType != 0) {
                    return null;
                }
                return new com.zj.zjsdkplug.internal.sigmobinterstitial.SigmobInterstitialLoader(handler, unit, config);
            }
            case 10:
            {
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.rewardvideo5.DspRewardVideoLoader(handler, unit, config);
                }
                if (interstitialType != 1 && interstitialType != 0) {
                    return null;
                }
                return new com.zj.zjsdkplug.internal.interstitial8.InterstitialAdLoader(handler, unit, config);
            }
            case 15:
            {
                if (interstitialType == 2) {
                    return null; // no loader for this network in this build: the SDK answers "no matching adapter"
                }
                // Only type 0 yields a loader for this level; 1, 2 and any other value give null.
                if (interstitialType == 0) {
                    return new com.zj.zjsdkplug.internal.interstitial6.InterstitialLoader(activityRef, handler, unit, config);
                }
                return null;
            }
            case 24:
            {
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.qumeng2.QmAdLoader(handler, unit, config);
                }
                if (interstitialType != 1 && interstitialType != 0) {
                    return null;
                }
                return new com.zj.zjsdkplug.internal.qumeng.InteractionAdLoader(handler, unit, config);
            }
            case 21:
            {
                // Each of types 2, 1 and 0 has two candidate loaders, and isJxAdSelected on the
                // SdkVersionChecker singleton decides which one is built; it is queried again on
                // every call.
                if (interstitialType == 2) {
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.reward5.RewardVideoLoader(activityRef, handler, unit, config);
                    }
                    return new com.zj.zjsdkplug.internal.octopus.RewardVideoAdapter(activityRef, handler, unit, config);
                } else if (interstitialType == 1) {
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.interstitial12.InterstitialLoader(activityRef, handler, unit, config);
                    }
                    return new com.zj.zjsdkplug.internal.interstitial11.OctopusInterstitialLoader(activityRef, handler, unit, config);
                } else if (interstitialType == 0) {
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.fullscreen3.FullScreenVideoLoader(activityRef, handler, unit, config);
                    }
                    return new com.zj.zjsdkplug.internal.fullscreenvideo.FullScreenVideoAdapter(activityRef, handler, unit, config);
                }
                return null;
            }
            case 22:
            {
                // Only type 0 is supported for this level.
                if (interstitialType == 0) {
                    return new com.zj.zjsdkplug.internal.tablescreen.TableScreenLoader(handler, unit, config);
                }
                return null;
            }
            case 26:
            {
                // Types 2, 1 and 0 each map to a distinct loader; other values give null.
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.rewardvideo4.JyRewardVideoLoader(handler, unit, config);
                } else if (interstitialType == 1) {
                    return new com.zj.zjsdkplug.internal.interstitial9.InterstitialLoader(handler, unit, config);
                } else if (interstitialType == 0) {
                    return new com.zj.zjsdkplug.internal.fullscreen2.FullScreenVideoAdLoader(handler, unit, config);
                }
                return null;
            }
            case 27:
            {
                // Type 1 is not handled and returns null, like any value other than 2 or 0; level
                // 29 below follows the same pattern.
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.rewardvideo2.AdxRewardVideoLoader(handler, unit, config);
                } else if (interstitialType == 0) {
                    return new com.zj.zjsdkplug.internal.interstitial3.InterstitialAdapter(handler, unit, config);
                }
                return null;
            }
            case 29:
            {
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.rewardvideo.RewardVideoLoader(handler, unit, config);
                } else if (interstitialType == 0) {
                    return new com.zj.zjsdkplug.internal.interstitial10.WmInterstitialLoader(handler, unit, config);
                }
                return null;
            }
            case 30:
            {
                // Only types 1 and 0 are handled here; type 2 returns null for this level.
                if (interstitialType == 1) {
                    return new com.zj.zjsdkplug.internal.interstitial7.MeishuInterstitialLoader(activityRef, handler, unit, config);
                } else if (interstitialType == 0) {
                    return new com.zj.zjsdkplug.internal.fullscreen.FullScreenVideoLoader(activityRef, handler, unit, config);
                }
                return null;
            }
            case 1:
            {
                // Types 2, 1 and 0 each get a distinct adapter; other values give null.
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.ksreward.AdAdapter1B(handler, unit, config);
                } else if (interstitialType == 1) {
                    return new com.zj.zjsdkplug.internal.interstitial4.InterstitialAdapter(handler, unit, config);
                } else if (interstitialType == 0) {
                    return new com.zj.zjsdkplug.internal.ksfullscreen.KsFullScreenVideoAdapter(handler, unit, config);
                }
                return null;
            }
            case 2:
            {
                // This level uses type 3, not 2, for its separate adapter; types 0 through 2 all
                // go to one loader that also receives the type value as an argument, and negative
                // values or values above 3 give null.
                if (interstitialType == 3) {
                    return new com.zj.zjsdkplug.internal.reward6.AdAdapter2B(handler, unit, config);
                }
                if (interstitialType <= 2 && interstitialType >= 0) {
                    return new com.zj.zjsdkplug.internal.interstitial5.InterstitialAdLoader(activityRef, handler, unit, config, interstitialType);
                }
                return null;
            }
            case 3:
            {
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.pangle2.PangleRewardLoader(activityRef, handler, unit, config);
                }
                if (interstitialType != 1 && interstitialType != 0) {
                    return null;
                }
                return new com.zj.zjsdkplug.internal.fullscreen4.AdAdapter3A(activityRef, handler, unit, config);
            }
            case 4:
            {
                // As at level 2, type 3 selects its own adapter; only 3 and 0 yield loaders, while
                // 2, 1 and any other value give null.
                if (interstitialType == 3) {
                    return new com.zj.zjsdkplug.internal.reward4.RewardVideoAdapter(handler, unit, config);
                } else if (interstitialType == 2) {
                    return null;
                } else if (interstitialType == 1) {
                    return null; // no loader for this network in this build: the SDK answers "no matching adapter"
                } else if (interstitialType == 0) {
                    return new com.zj.zjsdkplug.internal.fullscreenvideo2.FullScreenVideoAdapter(handler, unit, config);
                }
                return null;
            }
            case 33:
            {
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.rewardvideo3.FissionRewardVideoLoader(handler, unit, config);
                }
                if (interstitialType != 1 && interstitialType != 0) {
                    return null;
                }
                return new com.zj.zjsdkplug.internal.fission4.FissionInterstitialLoader(handler, unit, config);
            }
            case 34:
            {
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.reward2.RewardVideoAdapter(handler, unit, config);
                }
                if (interstitialType != 1 && interstitialType != 0) {
                    return null;
                }
                return new com.zj.zjsdkplug.internal.interstitial.JuTuiInterstitialLoader(handler, unit, config);
            }
            case 35:
            {
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.reward.RewardVideoAdLoader(handler, unit, config);
                }
                if (interstitialType != 1 && interstitialType != 0) {
                    return null;
                }
                return new com.zj.zjsdkplug.internal.ptg.InteractionExpressLoader(handler, unit, config);
            }
            case 36:
            {
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.reward3.RewardLoader(handler, unit, config);
                }
                if (interstitialType != 1 && interstitialType != 0) {
                    return null;
                }
                return new com.zj.zjsdkplug.internal.interstitial2.InterstitialAdProvider(handler, unit, config);
            }
            case 37:
            {
                if (interstitialType == 2) {
                    return new com.zj.zjsdkplug.internal.qlick2.RewardAdLoader(activityRef, handler, unit, config);
                }
                if (interstitialType != 1 && interstitialType != 0) {
                    return null;
                }
                return new com.zj.zjsdkplug.internal.interaction.InteractionExpressLoader(activityRef, handler, unit, config);
            }
            // Levels not listed here get no loader.
            default:
                return null;
        }
    }

}
