/*
 * Turns a rewarded-ad request into an adapter choice and passes the outcome to a
 * ZJRewardedAdLoadListener. The constructor stores the caller's user id, extra info and mute flag
 * in an AdReportParams. The same AdReportParams goes to every adapter that createProvider builds.
 * startRequest adds the plan's bidding, autoLoad and priority values to it before the base request
 * runs. createProvider picks an adapter from the unit's level and its reward_type, onResults hands
 * the first controller's callback to the listener when it is a ZJRewardedAd, and onFailed forwards
 * errors; after release clears the listener, both result paths do nothing.
 */
package com.zj.zjsdkplug.internal.adloader;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import java.util.List;

public class RewardedAdLoader extends AdLoader {
    /**
     * Set to null by release, and onResults and onFailed test it first, so results that arrive
     * after release are dropped.
     */
    public ZJRewardedAdLoadListener listener;
    /**
     * The same instance is passed to each adapter that createProvider builds.
     */
    @NonNull
    public final AdReportParams adConfig;

    public RewardedAdLoader(Activity activity, String slotId,
                            String userId, String extraInfo, boolean mute, ZJRewardedAdLoadListener listener,
                            int reportStatus) {
        // Passes 1 as the base loader's second argument, where the splash loader passes 0 and the
        // tube loader 17; reportStatus goes only to AdReportParams.
        super(slotId, 1, userId, activity);
        adConfig = new AdReportParams(reportStatus);
        adConfig.userId = userId;
        adConfig.extraInfo = extraInfo;
        // The mute flag is stored in the field named enabled, so a muted request carries enabled =
        // true.
        adConfig.enabled = mute;
        this.listener = listener;
    }

    @Override
    public void startRequest(AdPlan command) {
        // The plan's values are copied into adConfig before the base request starts, so they hold
        // this plan's values and not a previous plan's when it runs.
        this.adConfig.reported = command.bidding;
        this.adConfig.notifySelf = command.autoLoad;
        this.adConfig.reportVersion = command.priority;
        // The report JSON is built only for bidding plans above priority 1. A bidding plan with
        // priority 2 builds it, while priority 1, or any priority without bidding, skips it.
        if (command.bidding && command.priority > 1) {
            adConfig.buildReportJson(this);
        }
        super.startRequest(command);
    }

    @Override
    public void onResults(@NonNull List<AdController> controllers) {
        if (listener == null) {
            return;
        }
        // Only the first controller is used, and the list must not be empty, because get(0) on an
        // empty list throws IndexOutOfBoundsException.
        final AdController controller = controllers.get(0);
        // A null controller, or a callback of another type, is reported as error 992010 instead of
        // being cast, which keeps a ClassCastException away from the caller's listener.
        if (controller == null || !(controller.callback instanceof ZJRewardedAd)) {
            listener.onError(992010, "回调类型异常");
        } else {
            listener.onAdLoaded((ZJRewardedAd) controller.callback);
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
        // The error code and message reach the caller unchanged.
        listener.onError(errorCode, message);
    }

    // Chooses the adapter by the unit's channel code and its configured reward type
    @Override
    public BaseAdLoader createProvider(final AdUnit unit, RequestHandler requestHandler) {
        // initSdk runs for every unit before the switch, including units that end up with a null
        // adapter.
        initSdk(unit);
        // A unit whose ext has no reward_type is treated as type 0, so it takes the extra == 0
        // branch of its level.
        int extra = unit.ext.optInt("reward_type", 0);
        // Each level accepts only the reward_type values listed under it, and any other level or
        // type returns null. For example, level 1 with type 2 gets the interstitial4 adapter, type
        // 1 gets the ksfullscreen adapter, type 0 gets the ksreward adapter, and type 3 gets null.
        switch (unit.level) {
            case 6:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.sigmobinterstitial.SigmobInterstitialLoader(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.rewardvideo6.AdAdapter6B(requestHandler, unit, adConfig);
                }
                return null;
            case 10:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.interstitial8.InterstitialAdLoader(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.rewardvideo5.DspRewardVideoLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 15:
                if (extra == 1) {
                    // This adapter, like several others here, also takes activityRef along with
                    // the shared request handler, unit and adConfig.
                    return new com.zj.zjsdkplug.internal.interstitial6.InterstitialLoader(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return null; // no loader for this network in this build: the SDK answers "no matching adapter"
                }
                return null;
            case 24:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.qumeng2.QmAdLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 21:
                // The adapter set depends on which SDK variant is selected
                if (extra == 2) {
                    // The variant check is made inside each type branch. It chooses between two
                    // adapter classes for the same type, one used when isJxAdSelected is true and
                    // another when it is false.
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.interstitial12.InterstitialLoader(activityRef, requestHandler, unit, adConfig);
                    } else {
                        return new com.zj.zjsdkplug.internal.interstitial11.OctopusInterstitialLoader(activityRef, requestHandler, unit, adConfig);
                    }
                } else if (extra == 1) {
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.fullscreen3.FullScreenVideoLoader(activityRef, requestHandler, unit, adConfig);
                    } else {
                        return new com.zj.zjsdkplug.internal.fullscreenvideo.FullScreenVideoAdapter(activityRef, requestHandler, unit, adConfig);
                    }
                } else if (extra == 0) {
                    if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
                        return new com.zj.zjsdkplug.internal.reward5.RewardVideoLoader(activityRef, requestHandler, unit, adConfig);
                    } else {
                        return new com.zj.zjsdkplug.internal.octopus.RewardVideoAdapter(activityRef, requestHandler, unit, adConfig);
                    }
                }
                return null;
            case 22:
                if (extra == 0) {
                    return null; // no loader for this network in this build: the SDK answers "no matching adapter"
                }
                return null;
            case 26:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.fullscreen2.FullScreenVideoAdLoader(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.rewardvideo4.JyRewardVideoLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 27:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.interstitial3.InterstitialAdapter(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.rewardvideo2.AdxRewardVideoLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 29:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.interstitial10.WmInterstitialLoader(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.rewardvideo.RewardVideoLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 30:
                if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.meishureward.RewardVideoLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 1:
                if (extra == 2) {
                    return new com.zj.zjsdkplug.internal.interstitial4.InterstitialAdapter(requestHandler, unit, adConfig);
                } else if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.ksfullscreen.KsFullScreenVideoAdapter(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.ksreward.AdAdapter1B(requestHandler, unit, adConfig);
                }
                return null;
            case 2:
                if (extra == 2 || extra == 1) {
                    // Types 1 and 2 share one interstitial5 adapter, which receives extra so it
                    // can tell them apart.
                    return new com.zj.zjsdkplug.internal.interstitial5.InterstitialAdLoader(activityRef, requestHandler, unit, adConfig, extra);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.reward6.AdAdapter2B(requestHandler, unit, adConfig);
                }
                return null;
            case 3:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.fullscreen4.AdAdapter3A(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.pangle2.PangleRewardLoader(activityRef, requestHandler, unit, adConfig);
                }
                return null;
            case 4:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.fullscreenvideo2.FullScreenVideoAdapter(requestHandler, unit, adConfig);
                } else if (extra == 2) {
                    return null; // no loader for this network in this build: the SDK answers "no matching adapter"
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.reward4.RewardVideoAdapter(requestHandler, unit, adConfig);
                }
                return null;
            case 33:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.fission4.FissionInterstitialLoader(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.rewardvideo3.FissionRewardVideoLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 34:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.interstitial.JuTuiInterstitialLoader(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.reward2.RewardVideoAdapter(requestHandler, unit, adConfig);
                }
                return null;
            case 35:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.ptg.InteractionExpressLoader(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.reward.RewardVideoAdLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 36:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.interstitial2.InterstitialAdProvider(requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.reward3.RewardLoader(requestHandler, unit, adConfig);
                }
                return null;
            case 37:
                if (extra == 1) {
                    return new com.zj.zjsdkplug.internal.interaction.InteractionExpressLoader(activityRef, requestHandler, unit, adConfig);
                } else if (extra == 0) {
                    return new com.zj.zjsdkplug.internal.qlick2.RewardAdLoader(activityRef, requestHandler, unit, adConfig);
                }
                return null;
            default:
                // An unknown level yields null, the same result as an unsupported type on a known
                // level.
                return null;
        }
    }
}
