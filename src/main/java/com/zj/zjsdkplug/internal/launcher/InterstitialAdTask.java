/*
 * Loads an interstitial ad for a slot and user, shows it on the held Activity, and passes load,
 * show, click, reward and close events to a listener. load gives the Activity, slot id and user id
 * to ZJInterstitialAd.loadAd, and everything after that happens in the load listener. release
 * drops the Activity reference and the listener on close, on a load error, or when attaching the
 * listeners or showing the ad throws.
 */
package com.zj.zjsdkplug.internal.launcher;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdLoadListener;
import com.zj.zjsdkplug.internal.webview.EventListener2;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.Map;

public class InterstitialAdTask {

    public final String posId, userId;
    public SoftReference<Activity> activityRef;
    public EventListener2 callback;

    public InterstitialAdTask(SoftReference<Activity> activityRef, String posId, String userId, EventListener2 callback) {
        this.activityRef = activityRef;
        this.posId = posId;
        this.userId = userId;
        this.callback = callback;
    }

    public void load() {
        // The Activity is read here for loading and read again when the ad is shown. Only a soft
        // reference is kept, so the second read can return null if the Activity was collected in
        // between.
        ZJInterstitialAd.loadAd(activityRef.get(), posId, userId, false, 0, new ZJInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull ZJInterstitialAd ad) {
                callback.onEvent("", "");
                try {
                    ad.setAdInteractionListener(new ZJInterstitialAdInteractionListener() {
                        @Override
                        public void onInterstitialAdShow() {
                            callback.onEvent("", "");
                        }

                        @Override
                        public void onInterstitialAdClose() {
                            callback.onEvent("", "");
                            release();
                        }

                        @Override
                        public void onInterstitialAdShowError(int errorCode, @NonNull String errorMessage) {

                        }

                        @Override
                        public void onInterstitialAdClick() {
                            callback.onEvent("", "");
                        }
                    });
                    ad.setRewardListener(new ZJRewardListener() {
                        @Override
                        public void onRewardVerify(@Nullable Map<String, Object> map) {
                            // The reward event carries the slot id as its second value, so the
                            // listener can tell which slot granted the reward.
                            callback.onEvent("", posId);
                        }
                    });
                    ad.show(activityRef.get());
                } catch (Throwable throwable) {
                    release();
                }
            }

            @Override
            public void onError(int errorCode, @NonNull String errorMessage) {
                // 广告加载错误
                Logger.error("", Logger.formatTag("", errorCode + "" + errorMessage));
                callback.onEvent("", errorMessage);
                release();
            }
        });
    }

    public final void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        callback = null;
    }
}
