/*
 * Splash ad wrapper that builds its implementation with AdFactory, passing a clamped fetch delay,
 * and forwards loading, showing and interaction settings to it. Loading and showing can be
 * separate steps or a single loadAdAndShow call with the container. If creation throws, the error
 * is logged and onSplashAdError gets LOAD_FAILED during construction. The null delegate then turns
 * later calls into no-ops, and getEcpm returns 0.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import com.zj.zjdsp.internal.error.ErrorCodes;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.impl.SplashAdImpl;

public class ZjDspSplashAd {

    /**
     * Null after a failed creation; this is the only state the class keeps.
     */
    public final SplashAdImpl delegate;

    /**
     * @param listener         广告相关回调
     * @param fetchDelay       开屏请求的超时时间，取值限定在2到5之间
     */
    public ZjDspSplashAd(Activity activity, String appId, ZjDspSplashAdListener listener,
                   int fetchDelay) {
        SplashAdImpl temp = null;
        try {
            // Clamps fetchDelay to the range 2 to 5 before creation: 1 becomes 2, 7 becomes 5, and
            // 3 stays 3.
            temp = AdFactory.create(activity, appId, listener, Math.min(Math.max(fetchDelay, 2), 5));
        } catch (Throwable e) {
            com.zj.zjdsp.internal.util.ErrorLogger.log(e);
            listener.onSplashAdError(ErrorCodes.LOAD_FAILED);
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

    /**
     * The container is passed with each call, unlike the banner wrapper, which stores it in a
     * field first.
     */
    public void showAd(ViewGroup container) {
        if (delegate != null) {
            delegate.showAd(container);
        }
    }

    public void loadAdAndShow(ViewGroup container) {
        if (delegate != null) {
            delegate.loadAdAndShow(container);
        }
    }

    public void isDownloadConfirm(boolean isShow) {
        if (delegate != null) {
            delegate.setDownloadConfirm(isShow);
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

    /**
     * The second value is forwarded as given to the delegate's second parameter, with no checks
     * made here.
     */
    public void setBidEcpm(int bidEcpm, int loseEcpm) {
        if (delegate != null) {
            delegate.setBidEcpm(bidEcpm, loseEcpm);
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
