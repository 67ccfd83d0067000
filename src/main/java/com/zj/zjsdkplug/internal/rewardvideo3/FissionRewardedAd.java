/*
 * Adapts a loaded IFissionRewardVideo to the rewarded base class, which the loader uses for ad
 * type 1. The constructor keeps the video and takes its slot id. doShow registers this object as
 * the interaction listener before showing, and the SDK's show, click, reward, error and close
 * callbacks are then forwarded to the delegate. Bid results pass the record status to the SDK as
 * text, and onDestroy destroys the video and nulls the field so that isAdValid and the bid and
 * eCPM methods stop acting on it.
 */
package com.zj.zjsdkplug.internal.rewardvideo3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;

/**
 * Fission 激励视频广告封装（广告类型 1）
 */
public class FissionRewardedAd extends RewardedAdBase implements IFissionRewardVideo.RewardVideoInteractionListener {
    public static final String LOG_TAG = "-1331";
    public IFissionRewardVideo rewardVideo;

    public FissionRewardedAd(IFissionRewardVideo rewardVideo) {
        this.rewardVideo = rewardVideo;
        try {
            String slotId = rewardVideo.getSid();
            if (StringUtils.isNotBlank(slotId)) {
                // The slot id is taken only when it is non-blank. A throw, for example from a null
                // video, keeps the inherited value.
                this.slotId = slotId;
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) throws Throwable {
        if (rewardVideo == null) {
            return;
        }
        if (success) {
            // The status is sent as a string in both cases, and a loss carries an empty second
            // argument.
            rewardVideo.onBidSuccess(String.valueOf(record.status));
        } else {
            rewardVideo.onBidFail(String.valueOf(record.status), "");
        }
    }

    @Override
    public int getEcpm() {
        if (rewardVideo != null) {
            try {
                // A missing video or an SDK exception yields an eCPM of 0.
                return rewardVideo.getECpm();
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return rewardVideo != null;
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The listener must be attached before showReward so that this display's callbacks
            // reach the delegate.
            rewardVideo.setRewardInteractionListener(this);
            rewardVideo.showReward(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "showReward error", e);
            // Errors during show are logged and reported without being rethrown.
            ErrorReporter.report(e, LOG_TAG + "_", getDelegate(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardVideo != null) {
            try {
                // A failing destroy is ignored so that the field is still cleared afterwards.
                rewardVideo.destroy();
            } catch (Throwable ignore) {
            }
            rewardVideo = null;
        }
    }

    @Override
    public void onShow() {
        getDelegate().show();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, Bundle extra) {
        if (rewardVerify) {
            getDelegate().onCancel();
        } else {
            getDelegate().onSkip();
        }
    }

    @Override
    public void onShowFailed(int code, String message) {
        // Reports the failure before firing the delegate's error callback with the same values.
        getDelegate().reportFailure(code, message);
        getDelegate().onError(code, message);
    }

    @Override
    public void onClick(View view) {
        getDelegate().onClick();
    }

    @Override
    public void onVideoError() {
        // Playback errors use a fixed code, with the callback name as the message.
        getDelegate().reportFailure(993006, "onVideoError");
        getDelegate().onError(993006, "onVideoError");//播放异常
    }

    @Override
    public void onClose() {
        getDelegate().onComplete();
    }

    @Override
    public void onVideoComplete() {
        getDelegate().onClose();
    }
}
