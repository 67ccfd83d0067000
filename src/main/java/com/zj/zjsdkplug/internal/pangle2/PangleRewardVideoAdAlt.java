/*
 * Maps a Pangle rewarded video's playback callbacks onto the delegate. Video completion goes out
 * as onClose, reward arrival as onCancel and a skip as onSkip. Closing the ad destroys its
 * mediation manager and then sends onComplete. doShow registers this object as listener before
 * playback, and validity follows the expiration timestamp until onDestroy clears the reference.
 */
package com.zj.zjsdkplug.internal.pangle2;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

/**
 * Shows a Pangle rewarded video through the rewarded base, used for adType 1.
 */
public class PangleRewardVideoAdAlt extends RewardedAdBase implements TTRewardVideoAd.RewardAdInteractionListener {

    public static final String CODE = "-1032";
    public TTRewardVideoAd rewardAd;

    public PangleRewardVideoAdAlt(TTRewardVideoAd ad) {
        this.rewardAd = ad;
        try {
            Map<String, Object> extraInfo = ad.getMediaExtraInfo();
            if (extraInfo != null) {
                Object requestId = extraInfo.get("request_id");
                // request_id from the media extras becomes slotId when present; SDK errors are
                // ignored.
                if (requestId != null) this.slotId = requestId.toString();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 返回广告响应是否有效
     */
    @Override
    public boolean isAdValid() {
        // An expiration timestamp one second in the past makes the ad invalid, as does a null
        // reference after onDestroy.
        return rewardAd != null && rewardAd.getExpirationTimestamp() > System.currentTimeMillis();
    }

    @Override
    public void onAdShow() {
        getDelegate().show();
    }

    @Override
    public void onAdVideoBarClick() {
        getDelegate().onClick();
    }

    @Override
    public void onAdClose() {
        try {
            // Mediation resources are released first. A failure there is swallowed, so onComplete
            // is still delivered.
            if (rewardAd != null && rewardAd.getMediationManager() != null) rewardAd.getMediationManager().destroy();
        } catch (Throwable ignored) {
        }
        getDelegate().onComplete();
    }

    @Override
    public void onVideoComplete() {
        // Unlike the interstitial variant, finishing the video is reported to the delegate as
        // onClose.
        getDelegate().onClose();
    }

    @Override
    public void onVideoError() {
        // 播放失败
        getDelegate().reportFailure(993006, "onVideoError");
        getDelegate().onError(993006, "onVideoError");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        // Reward arrival is sent to the delegate as onCancel whatever isRewardValid says; an
        // invalid reward is only logged.
        getDelegate().onCancel();
        if (!isRewardValid) Logger.error("ZjSdk", Logger.formatTag(CODE, "isRewardValid == false"));
    }

    @Override
    public void onSkippedVideo() {
        getDelegate().onSkip();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // A throw here, including from a null ad after onDestroy, is logged and reported as
            // 993002 rather than propagated.
            rewardAd.setRewardAdInteractionListener(this);
            rewardAd.showRewardVideoAd(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(CODE, "showRewardVideoAd error", e);
            ErrorReporter.report(e, "-1032_", getDelegate(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardAd = null;
    }

}
