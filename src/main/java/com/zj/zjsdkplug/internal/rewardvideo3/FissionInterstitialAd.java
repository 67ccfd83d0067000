/*
 * Adapts a loaded IFissionRewardVideo to the interstitial base class, which the loader uses for ad
 * types 2 and 3. The constructor keeps the video and takes its slot id. doShow registers this
 * object as the interaction listener before showing, and the SDK callbacks are then forwarded to
 * the delegate. Bid outcomes pass the record status to the SDK as a string, and onDestroy destroys
 * the video and clears the reference, which makes isAdValid false.
 */
package com.zj.zjsdkplug.internal.rewardvideo3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;

/**
 * Fission 激励视频广告封装（广告类型 2、3）
 */
public class FissionInterstitialAd extends InterstitialAdBase implements IFissionRewardVideo.RewardVideoInteractionListener {
    public static final String LOG_TAG = "-1332";
    public IFissionRewardVideo rewardVideo;

    public FissionInterstitialAd(IFissionRewardVideo rewardVideo) {
        this.rewardVideo = rewardVideo;
        try {
            String slotId = rewardVideo.getSid();
            if (StringUtils.isNotBlank(slotId)) {
                // slotId is overwritten only when the SDK returns a non-blank id. A throw here,
                // including one from a null video, leaves it unchanged.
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
            // Both outcomes send record.status as text, and a loss sends an empty string as its
            // second argument.
            rewardVideo.onBidSuccess(String.valueOf(record.status));
        } else {
            rewardVideo.onBidFail(String.valueOf(record.status), "");
        }
    }

    @Override
    public int getEcpm() {
        if (rewardVideo != null) {
            try {
                // Returns 0 if the video is gone or the SDK throws.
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
            // Registering first ensures the show and close callbacks of this display reach the
            // delegate.
            rewardVideo.setRewardInteractionListener(this);
            rewardVideo.showReward(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "showReward error", e);
            // Show errors are logged and reported but not rethrown.
            ErrorReporter.report(e, LOG_TAG + "_", getDelegate(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardVideo != null) {
            try {
                // destroy is wrapped so that an SDK error cannot stop the reference from being
                // cleared.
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
        if (rewardListener != null) {
            rewardListener.onRewardVerify(null);
        }
    }

    @Override
    public void onShowFailed(int code, String message) {
        // The failure is reported first, then the delegate's error callback fires with the same
        // code and message.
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
