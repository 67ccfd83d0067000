/*
 * Interstitial ad wrapper: the constructor asks AdFactory for an implementation, and every public
 * method forwards to it only if that succeeded. On failure, the error is logged and the listener
 * gets LOAD_FAILED during construction. The resulting null delegate makes the setters do nothing
 * and getEcpm return 0. A show call can name a host Activity or leave it null.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import com.zj.zjdsp.internal.error.ErrorCodes;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.impl.InterstitialAdImpl;
import com.zj.zjdsp.internal.util.ErrorLogger;

public class ZjDspInterstitialAd {
    /**
     * Set once in the constructor; null means creation failed.
     */
    public final InterstitialAdImpl delegate;

    public ZjDspInterstitialAd(Activity activity, String appId, ZjDspInterstitialAdListener listener) {
        InterstitialAdImpl temp = null;
        try {
            temp = AdFactory.create(activity, appId, listener);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            listener.onInterstitialAdError(ErrorCodes.LOAD_FAILED);
        }
        delegate = temp;
    }

    public void setAppId(String appId) {
        if (delegate != null) {
            delegate.setAppId(appId);
        }
    }

    public void loadAd() {
        if (delegate != null) {
            delegate.loadAd();
        }
    }

    public void showAd() {
        // Forwards to the one-argument form with a null Activity.
        showAd(null);
    }

    /**
     * Despite its name, container is an Activity, and it is passed to the delegate as is,
     * including null.
     */
    public void showAd(Activity container) {
        if (delegate != null) {
            delegate.showAd(container);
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

    public void isDownloadConfirm(boolean isDownloadConfirm) {
        if (delegate != null) {
            delegate.setDownloadConfirm(isDownloadConfirm);
        }
    }

    /**
     * Both prices go to the delegate unchanged and in the same order.
     */
    public void setBidEcpm(int bidEcpm, int winEcpm) {
        if (delegate != null) {
            delegate.setBidEcpm(bidEcpm, winEcpm);
        }
    }

    /**
     * Returns 0 when no delegate exists, so a price of 0 may mean that creation failed.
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
