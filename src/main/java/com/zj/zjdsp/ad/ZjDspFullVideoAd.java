/*
 * Full-screen video ad wrapper built on the same reward-video implementation type and listener as
 * ZjDspRewardVideoAd, but created through AdFactory.create instead of createRewardVideo. Each
 * method forwards to the delegate when it exists. After a failed creation, the listener has
 * already received LOAD_FAILED, isValid returns false, getEcpm returns 0, and every other call
 * does nothing.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import com.zj.zjdsp.internal.error.ErrorCodes;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.impl.RewardVideoAdImpl;
import com.zj.zjdsp.internal.util.ErrorLogger;

public class ZjDspFullVideoAd {
    /**
     * Set once in the constructor and null if the factory threw; this is the only state the
     * wrapper keeps.
     */
    public final RewardVideoAdImpl delegate;

    public ZjDspFullVideoAd(final Activity activity,
                            String appId,
                            final ZjDspRewardVideoAdListener listener) {
        RewardVideoAdImpl temp = null;
        try {
            temp = AdFactory.create(activity, appId, listener);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            // This runs during construction, so the listener sees the error before the caller
            // receives this object.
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
        // A false here can mean that no delegate exists, not just that the ad is not ready.
        return false;
    }

    public void loadAd() {
        if (delegate != null) {
            delegate.loadAd();
        }
    }

    /**
     * Unlike the reward-video wrapper, this takes no Activity and always passes a null Activity to
     * the delegate.
     */
    public void showAd() {
        if (delegate != null) {
            delegate.showAd((Activity) null);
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

    /**
     * The force value is forwarded as given; no range is applied here, unlike the splash fetch
     * delay.
     */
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

    public void setBidEcpm(int bidEcpm, int winEcpm) {
        if (delegate != null) {
            delegate.setBidEcpm(bidEcpm, winEcpm);
        }
    }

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
