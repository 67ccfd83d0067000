/*
 * Loads and shows a rewarded video ad from the ZJ SDK, reusing the inherited popup fields as ad
 * state. title and message hold the ad type and id, closeable marks a load in progress, and helper
 * receives results. loadAd starts the SDK load, and loadListener stores the ad, reports to helper
 * and shows it at once when cancelable is false. showAd attaches interactionListener so that show,
 * close and show-error events reach helper, and onRelease drops the ad and the activity.
 */
package com.misadex;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;

public class RewardAdHolder extends AbstractPopup {
    public boolean debug = false;
    public ZJRewardedAd rewardedAd;
    public ZJRewardedAdLoadListener loadListener = new ZJRewardedAdLoadListener() {
        @Override
        public void onAdLoaded(@NonNull ZJRewardedAd rewardedAd) {
            // A loaded ad sets dismissed and clears the in-progress flag, so a new load is allowed
            // again.
            dismissed = true;
            closeable = false;
            RewardAdHolder.this.rewardedAd = rewardedAd;
            if (helper != null) {
                // helper learns whether the ad waits for a later showOrLoad (cancelable true) or
                // is shown right away below.
                helper.onResult(cancelable);
            }
            // 检查是否需要立即展示
            if (!cancelable) {
                showAd();
            }
        }

        @Override
        public void onError(int code, @NonNull String message) {
            if (debug) {
                Log.d("ZJRewardAdHolder", "ZJRewardedAdLoadListener onError : " + code + " : " + message);
            }
            // A load failure resets both flags so the next loadAd call goes through.
            dismissed = false;
            closeable = false;
            if (helper != null) {
                helper.onError(code, message);
            }
        }
    };

    public ZJRewardedAdInteractionListener interactionListener = new ZJRewardedAdInteractionListener() {
        @Override
        public void onRewardedAdShow() {
            if (debug) {
                Log.d("ZJRewardAdHolder", "onZjAdShow");
            }
            if (helper != null) {
                helper.onRewardedAdShow();
            }
        }

        @Override
        public void onRewardedAdClick() {
        }

        @Override
        public void onRewardedAdClose() {
            if (debug) {
                Log.d("ZJRewardAdHolder", "onZjAdClose");
            }
            if (helper != null) {
                helper.onClosed();
            }
        }

        @Override
        public void onRewardVerify(@NonNull String s) {

        }

        @Override
        public void onRewardedAdShowError(int i, @NonNull String s) {
            // A show failure is reported like a load error; rewardedAd is kept.
            dismissed = false;
            closeable = false;
            if (helper != null) {
                helper.onError(i, s);
            }
            if (debug) {
                Log.d("ZJRewardAdHolder", "onRewardedAdShowError : " + i + "  " + s);
            }
        }
    };

    public RewardAdHolder(Activity activity, boolean showImmediately) {
        super(activity, showImmediately);
        debug = AdConfig.isDebug;
    }

    @Override
    public void load(String type, String typeId) {
        loadAd(type, typeId, 0);
    }

    @Override
    public void loadWithCallback(String type, String typeId, RewardAdListener2 callback) {
        loadAndShow(type, typeId, 0, callback);
    }

    public void loadAd(String type, String typeId, int index) {
        title = type;
        message = typeId;
        // Ignored while a load is in flight, since closeable stays true until a loaded or error
        // callback or onRelease; the latest type and id are still recorded.
        if (closeable) return;
        closeable = true;
        // typeId is passed in two positions and type in one, with loadListener receiving the
        // outcome.
        ZJRewardedAd.loadAd(activity, typeId, type, typeId, true, loadListener);
    }

    public void loadAndShow(String type, String typeId, int index, RewardCallback callback) {
        helper = callback;
        title = type;
        message = typeId;
        showOrLoad();
    }

    public final void showOrLoad() {
        // Reloads when cancelable is false or nothing is cached; otherwise shows the cached ad
        // without a new load.
        if (!cancelable || rewardedAd == null) {
            loadAd(title, message, 0);
        } else {
            showAd();
        }
    }

    public void showAd() {
        // Skipped when the activity is gone, e.g. after onRelease has set it to null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (rewardedAd != null) {
            // The listener is attached just before show so that events reach the current helper.
            rewardedAd.setAdInteractionListener(interactionListener);
            rewardedAd.show(activity);
        }
    }

    @Override
    public void onRelease() {
        rewardedAd = null;
        closeable = false;
        activity = null;
    }
}
