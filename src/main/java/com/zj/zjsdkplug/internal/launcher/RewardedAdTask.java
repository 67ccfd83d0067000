/*
 * Loads a rewarded ad for a slot, user and extra data within a timeout, shows it on the held
 * Activity, and passes each stage on to a listener. load builds a RewardedAdLoader from the
 * Activity, the ids, the extra data and the timeout, then starts the request. Everything after
 * that happens in the load listener's callbacks. release clears the Activity reference and the
 * listener after the ad closes, after a load error, or when attaching the listener or showing the
 * ad throws.
 */
package com.zj.zjsdkplug.internal.launcher;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.zj.zjsdkplug.internal.webview.EventListener2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.adloader.RewardedAdLoader;

import java.lang.ref.SoftReference;

public class RewardedAdTask {

    public final String posId, userId, extra;
    public final int timeout;
    public SoftReference<Activity> activityRef;
    public EventListener2 callback;

    public RewardedAdTask(SoftReference<Activity> activityRef, String posId, String userId, String extra, int timeout, EventListener2 callback) {
        this.activityRef = activityRef;
        this.posId = posId;
        this.userId = userId;
        this.extra = extra;
        this.timeout = timeout;
        this.callback = callback;
    }

    public void load() {
        RewardedAdLoader loader = new RewardedAdLoader(activityRef.get(), posId, userId, extra, true, new ZJRewardedAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull ZJRewardedAd ad) {
                Logger.error("ZjSdk", Logger.formatTag("H5Page", posId + ""));
                // Two events go out on load, one with empty strings and one named
                // onZjAdVideoCached, so a listener can react to the cached video on its own.
                callback.onEvent("", "");
                callback.onEvent("onZjAdVideoCached", "");
                try {
                    ad.setAdInteractionListener(new ZJRewardedAdInteractionListener() {

                        @Override
                        public void onRewardedAdShow() {
                            callback.onEvent("", "");
                        }

                        @Override
                        public void onRewardedAdShowError(int errorCode, @NonNull String msg) {
                            // A show error is reported but does not call release, so the task
                            // holds its references until the ad closes.
                            callback.onEvent("", msg);
                        }

                        @Override
                        public void onRewardedAdClose() {
                            callback.onEvent("", "");
                            release();
                        }

                        @Override
                        public void onRewardedAdClick() {
                            callback.onEvent("", "");
                        }

                        @Override
                        public void onRewardVerify(@NonNull String reward) {
                            // The reward event carries the slot id, not the reward string that was
                            // received.
                            callback.onEvent("", posId);
                        }
                    });
                    ad.show(activityRef.get());
                } catch (Throwable throwable) {
                    Logger.logThrowable(throwable);
                    release();
                }
            }

            @Override
            public void onError(int errorCode, @NonNull String errorMessage) {
                Logger.error("ZjSdk", Logger.formatTag("H5Page", errorCode + " | " + errorMessage));
                callback.onEvent("", errorMessage);
                release();
            }
        }, timeout);
        loader.requestAd();
    }

    public final void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        callback = null;
    }
}
