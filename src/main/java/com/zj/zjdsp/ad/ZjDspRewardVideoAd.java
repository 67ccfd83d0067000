/*
 * Reward video ad wrapper: AdFactory.createRewardVideo builds the implementation in the
 * constructor, and each method forwards to it, including reward options, bid prices and
 * exposure-failure reports. If creation throws, the error is logged and onRewardVideoAdError
 * receives LOAD_FAILED at once. The delegate then stays null, so isValid returns false, getEcpm
 * returns 0 and all other calls do nothing.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import com.zj.zjdsp.internal.error.ErrorCodes;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.impl.RewardVideoAdImpl;
import com.zj.zjdsp.internal.util.ErrorLogger;

public class ZjDspRewardVideoAd {
    public final RewardVideoAdImpl delegate;

    /**
     * A plain holder of reward settings that setRewardOptions hands to the delegate; unset fields
     * stay null for the strings and -1 for rewardAmount.
     */
    public static class RewardOptions {
        public String userId = null;
        public int rewardAmount = -1;
        public String extraInfo = null;
        public String customData = null;
    }

    public ZjDspRewardVideoAd(Activity activity, String appId, ZjDspRewardVideoAdListener listener) {
        RewardVideoAdImpl temp = null;
        try {
            temp = AdFactory.createRewardVideo(activity, appId, listener);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            // Called synchronously from the constructor, so the listener fires before the caller
            // holds this object.
            listener.onRewardVideoAdError(ErrorCodes.LOAD_FAILED);
        }
        delegate = temp;
    }

    public void setAppId(String appId) {
        if (delegate != null) {
            delegate.setAppId(appId);
        }
    }

    public boolean isValid() {
        if (delegate != null) {
            return delegate.isValid();
        }
        return false;
    }

    public void loadAd() {
        if (delegate != null) {
            delegate.loadAd();
        }
    }

    /**
     * Unlike ZjDspFullVideoAd.showAd, this takes the Activity from the caller and forwards it
     * unchanged.
     */
    public void showAD(Activity container) {
        if (delegate != null) {
            delegate.showAd(container);
        }
    }

    public void isDownloadConfirm(boolean isDownloadConfirm) {
        if (delegate != null) {
            delegate.setDownloadConfirm(isDownloadConfirm);
        }
    }

    public void isShakeable(boolean isShakeable) {
        if (delegate != null) {
            delegate.setShakeable(isShakeable);
        }
    }

    public void isEnableSlideView(boolean isEnableSlideView) {
        if (delegate != null) {
            delegate.setEnableSlideView(isEnableSlideView);
        }
    }

    public void isDisableFallingView(boolean isDisableFallingView) {
        if (delegate != null) {
            delegate.setDisableFallingView(isDisableFallingView);
        }
    }

    public void setShakeRequireForce(int shakeForce) {
        if (delegate != null) {
            delegate.setShakeRequireForce(shakeForce);
        }
    }

    public void setVolumeOn(boolean mVolumeOn) {
        if (delegate != null) {
            delegate.setVolumeOn(mVolumeOn);
        }
    }

    /**
     * Does nothing when no delegate exists, so options set after a failed creation are dropped.
     */
    public void setRewardOptions(RewardOptions rewardOptions) {
        if (delegate != null) {
            delegate.setRewardOptions(rewardOptions);
        }
    }

    public void setBidEcpm(int bidEcpm, int winEcpm) {
        if (delegate != null) {
            delegate.setBidEcpm(bidEcpm, winEcpm);
        }
    }

    /**
     * Returns 0 when no delegate exists.
     */
    public int getEcpm() {
        if (delegate != null) {
            return delegate.getEcpm();
        }
        return 0;
    }

    public void reportAdExposureFailed(int ecpm, AdExposureFailedReason r) {
        if (delegate != null) {
            delegate.reportAdExposureFailed(ecpm, r);
        }
    }
}
