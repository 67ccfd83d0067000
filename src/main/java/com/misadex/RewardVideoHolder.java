/*
 * Loads and shows a rewarded video ad through RewardVideoAD within the popup lifecycle provided by
 * AbstractPopup. A load creates the ad, attaches server-side verification with the title as user
 * id, and starts loading; the listener then reports progress to the RewardAdListener2 held in
 * helper. Inherited flags coordinate the steps: closeable marks a load in flight, cancelable
 * decides whether a cached video is shown at once or kept for a later showOrLoad call, and
 * onRelease drops the ad and the activity.
 */
package com.misadex;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 激励视频广告
 */
public class RewardVideoHolder extends AbstractPopup {
    /**
     * Copied from AdConfig.isDebug at construction; it gates every log call in the listener.
     */
    public boolean debug = false;
    public RewardVideoAD rewardVideoAd;

    public RewardVideoHolder(Activity activity, boolean isShowLoading) {
        super(activity, isShowLoading);
        this.debug = AdConfig.isDebug;
    }


    @Override
    public void load(String title, String key) {
        loadAd(title, key, 0);
    }

    @Override
    public void loadWithCallback(String title, String key, RewardAdListener2 helper) {
        loadAndShow(title, key, 0, helper);
    }

    public void loadAd(String title, String key, int tag) {
        this.title = title;
        this.message = key;
        // closeable is true while a load is in flight, so a second call returns before creating
        // another ad; it is cleared on cache, error or release.
        if (closeable) {
            return;
        }
        // The key, stored in message, goes to the RewardVideoAD constructor together with the
        // activity and the listener.
        rewardVideoAd = new RewardVideoAD(activity, message, adListener);
        closeable = true;
        ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
        // The title is sent as the user id for server-side reward verification.
        builder.setUserId(title);
        rewardVideoAd.setServerSideVerificationOptions(builder.build());
        rewardVideoAd.loadAD();
    }

    public void loadAndShow(String title, String key, int mode, RewardAdListener2 listener) {
        this.helper = listener;
        this.title = title;
        this.message = key;
        showOrLoad();
    }

    public final void showOrLoad() {
        // Shows only when cancelable is set and an ad object exists; otherwise it starts a fresh
        // load, which is skipped if one is already in flight.
        if (cancelable && rewardVideoAd != null) {
            showAd();
        } else {
            loadAd(title, message, 0);
        }
    }

    public void showAd() {
        // Does nothing after release or before any load.
        if (rewardVideoAd == null) {
            return;
        }
        rewardVideoAd.showAD();
    }

    @Override
    public void onRelease() {
        rewardVideoAd = null;
        closeable = false;
        activity = null;
    }


    public RewardVideoADListener adListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            if (debug) {
                Log.d("GDTRewardAdHolder", "onADLoad");
            }

        }

        @Override
        public void onVideoCached() {
            if (debug) {
                Log.d("GDTRewardAdHolder", "onVideoCached");
            }
            dismissed = true;
            // Once the video is cached the load is no longer in flight, so another load may start.
            closeable = false;
            if(helper != null) {
                // The helper learns whether the ad was held back: with cancelable true the ad is
                // kept for showOrLoad, and with false it is shown right away.
                helper.onResult(cancelable);
            }
            if(!cancelable) {
                showAd();
            }
        }

        @Override
        public void onADShow() {
            if (debug) {
                Log.d("GDTRewardAdHolder", "onADShow");
            }
            if(helper != null) {
                helper.onRewardedAdShow();
            }
        }

        @Override
        public void onADExpose() {
            if (debug) {
                Log.d("GDTRewardAdHolder", "onADExpose");
            }
        }

        @Override
        public void onReward(Map<String, Object> map) {
            if (debug) {
                Log.d("GDTRewardAdHolder", "onReward");
            }
        }

        @Override
        public void onADClick() {
            if (debug) {
                Log.d("GDTRewardAdHolder", "onADClick");
            }
        }

        @Override
        public void onVideoComplete() {
            if (debug) {
                Log.d("GDTRewardAdHolder", "onVideoComplete");
            }
        }

        @Override
        public void onADClose() {
            if (debug) {
                Log.d("GDTRewardAdHolder", "onADClose");
            }
            if(helper != null) {
                helper.onClosed();
            }
        }

        @Override
        public void onError(AdError adError) {
            dismissed = false;
            // Clearing closeable lets the next loadAd call try again.
            closeable = false;
            if(helper != null) {
                if(adError == null) {
                    // A null error is replaced by code 0 and the message "error", so the helper
                    // always receives values.
                    adError = new AdError(0, "error");
                }
                helper.onError(adError.getErrorCode(), adError.getErrorMsg());
            }
            if (debug && adError != null) {
                Log.d("GDTRewardAdHolder", "onError : " + adError.getErrorCode() + "  " + adError.getErrorMsg());
            }
        }


    };


}
