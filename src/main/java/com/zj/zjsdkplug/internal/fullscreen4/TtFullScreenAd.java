/*
 * Wraps a full-screen video ad that the Pangle (bytedance) SDK has already loaded, so the ad can
 * be shown and its playback events passed to the delegate from getDelegateOrDefault. The
 * constructor keeps the ad and the host activity, and copies the SDK's request_id into codeId.
 * showIn picks a live activity, registers this object as the interaction listener, then starts
 * playback. On close, the mediation manager is torn down before the reward and completion
 * callbacks fire.
 */
package com.zj.zjsdkplug.internal.fullscreen4;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.Map;

public class TtFullScreenAd extends SplashAdBase implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public static final String LOG_TAG = "-2033";
    public TTFullScreenVideoAd ad;
    public SoftReference<Activity> activityRef;

    public TtFullScreenAd(TTFullScreenVideoAd rewardVideoAd, SoftReference<Activity> activity) {
        this.ad = rewardVideoAd;
        // Only the referent is copied into a new SoftReference; a null argument leaves activityRef
        // null, so showIn relies on the container's context.
        if (activity != null) activityRef = new SoftReference<>(activity.get());
        // If reading the extra info fails, the error is swallowed and codeId keeps whatever value
        // it had before.
        try {
            Map<String, Object> extraInfo = ad.getMediaExtraInfo();
            if (extraInfo != null) {
                Object requestId = extraInfo.get("request_id");
                if (requestId != null) {
                    codeId = requestId.toString();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean isAdValid() {
        return ad != null;
    }

    @Override
    public void showIn(ViewGroup ads) {
        try {
            Activity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
                // A finishing or destroyed activity is treated as missing, because the SDK cannot
                // show an ad in it.
                if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                    activity = null;
                }
            }
            if (activity == null) {
                // Fall back to the container's own activity when the stored one is gone
                Context context = ads.getContext();
                if (context instanceof Activity) {
                    Activity hostActivity = (Activity) context;
                    if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                        activity = hostActivity;
                    }
                }
            }
            if (activity == null) {
                // Reached only when neither the stored activity nor the container's context is a
                // usable activity.
                getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
                return;
            }
            // The listener is set just before showing, so show, click, skip and close events reach
            // this wrapper.
            ad.setFullScreenVideoAdInteractionListener(this);
            ad.showFullScreenVideoAd(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "showSplashView error", e);
            ErrorReporter.report(e, LOG_TAG + "_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onAdShow() {
        getDelegateOrDefault().show();
    }

    @Override
    public void onAdVideoBarClick() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onSkippedVideo() {
        getDelegateOrDefault().onSkip();
    }

    @Override
    public void onVideoComplete() {
        // Video completion is reported to the delegate as onClose, while the SDK's close event
        // below becomes onComplete.
        getDelegateOrDefault().onClose();
    }

    @Override
    public void onAdClose() {
        try {
            // Failures here are ignored so that the reward and completion callbacks still run.
            if (ad != null && ad.getMediationManager() != null) ad.getMediationManager().destroy();
        } catch (Throwable ignore) {
        }
        // The reward is verified on every close, whether or not the video finished.
        if (rewardListener != null) rewardListener.onRewardVerify(null);
        getDelegateOrDefault().onComplete();
    }
}
