/*
 * Adapts a JyFullScreenVideo to SplashAdBase, so it is shown through showIn with a container
 * instead of being given an Activity, and it treats closing the video as earning the reward.
 * showIn chooses a live Activity, preferring the one handed over by the loader and otherwise the
 * container's context, then registers itself as the listener and shows. On close it calls the
 * reward listener's onRewardVerify with null before the delegate's onComplete. onDestroy releases
 * the video and clears the Activity reference; all delegate calls go through getDelegateOrDefault.
 */
package com.zj.zjsdkplug.internal.fullscreen2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;

import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;

/**
 * 全屏视频适配器（奖励版），关闭时回调奖励校验；展示时需要可用的 Activity
 */
public class FullScreenVideoRewardAdapter extends SplashAdBase implements JyFullScreenVideo.AdInteractionListener {

    public static final String ERROR_TAG = "-3263";
    public JyFullScreenVideo video;
    /**
     * A private SoftReference copy of the loader's Activity, read only by showIn and cleared in
     * onDestroy.
     */
    public java.lang.ref.SoftReference<Activity> activityRef;

    public FullScreenVideoRewardAdapter(JyFullScreenVideo video, SoftReference<Activity> activity) {
        this.video = video;
        if (activity != null) {
            this.activityRef = new SoftReference<>(activity.get());
        }
    }

    /**
     * Returns 0 when the video is released or the SDK call throws.
     */
    public int getEcpm() {
        try {
            return video != null ? video.getEcpm() : 0;
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "getECPM error", e);
            return 0;
        }
    }

    @Override
    public boolean isAdValid() {
        return video != null && video.isValid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (video != null) {
            try { video.destroy(); } catch (Throwable ignored) {}
            video = null;
        }
        if (activityRef != null) {
            // Clearing the reference lets the Activity be collected; any later showIn falls back
            // to the container's Activity.
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onBidResult(boolean isServerBiddingWin, @NonNull BidRecord bidRecord) {
        if (video == null) return;
        if (isServerBiddingWin) {
            video.reportBiddingSuccess(BidUtils.buildLossPriceMap(bidRecord));
        } else {
            video.reportBiddingFail(BidUtils.buildAdnIdMap(bidRecord));
        }
    }

    @Override
    public void showIn(ViewGroup container) {
        try {
            // 优先使用构造时传入的 Activity，不可用时退回容器所在的 Activity
            Activity act = null;
            if (activityRef != null) {
                Activity tmp = activityRef.get();
                // An Activity counts only if it is neither finishing nor destroyed; for example,
                // if the stored Activity is finishing but the container sits in a live one, the
                // container's Activity is used.
                if (tmp != null && !tmp.isFinishing() && !tmp.isDestroyed()) act = tmp;
            }
            if (act == null) {
                Context ctx = container.getContext();
                // Only a context that is itself an Activity qualifies; a wrapper around an
                // Activity is not unwrapped and counts as none.
                if (ctx instanceof Activity && !((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed()) {
                    act = (Activity) ctx;
                }
            }
            if (act == null) {
                // With no usable Activity the show stops before showAd and reports 992012, the
                // same code the loader uses when it has no context.
                getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
                return;
            }
            video.setAdInteractionListener(this);
            video.showAd(act);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "showAd error", e);
            // Exceptions here, such as a null container or a released video, are logged and
            // reported as 993002.
            ErrorReporter.report(e, ERROR_TAG + "_", getDelegateOrDefault(), 993002);
        }
    }

    // ===== JyFullScreenVideo.AdInteractionListener =====
    @Override
    public void onAdShow()    { getDelegateOrDefault().show(); }
    @Override
    public void onAdClicked() { getDelegateOrDefault().onClick(); }

    @Override
    public void onAdClose() {
        // The listener is read once into a local. The reward check fires on every close while a
        // listener is set, whether the video finished or was skipped, because those two callbacks
        // are ignored, and it always comes before onComplete.
        ZJRewardListener listener = rewardListener;
        if (listener != null) {
            listener.onRewardVerify(null);
        }
        getDelegateOrDefault().onComplete();
    }

    // 以下回调无需处理
    @Override
    public void onFullScreenVideoCached() {}
    @Override
    public void onVideoComplete() {}
    @Override
    public void onVideoSkipped() {}
}
