/*
 * Wraps a banner ad implementation obtained from AdFactory and forwards each call to it. If
 * creation throws, the error is logged, the listener receives LOAD_FAILED, and the delegate stays
 * null, so every later call does nothing. The container is stored here and is handed over only
 * when showAd runs.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import com.zj.zjdsp.internal.error.ErrorCodes;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.impl.BannerAdImpl;
import com.zj.zjdsp.internal.util.ErrorLogger;

public class ZjDspBannerAd {
    /**
     * showAd reads this at the moment it is called; if nothing was set before then, the delegate
     * receives null.
     */
    public ViewGroup bannerContainer;

    public final BannerAdImpl delegate;

    public ZjDspBannerAd(Activity activity, String appId, ZjDspBannerAdListener listener) {
        BannerAdImpl temp = null;
        try {
            temp = AdFactory.create(activity, appId, listener);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            // This fires synchronously inside the constructor, before the caller holds a reference
            // to this object.
            listener.onBannerAdError(ErrorCodes.LOAD_FAILED);
        }
        delegate = temp;
    }

    public void setAppId(String appId) {
        if (delegate != null) {
            delegate.setAppId(appId);
        }
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void loadAd() {
        if (delegate != null) {
            delegate.loadAd();
        }
    }

    public void showAd() {
        if (delegate != null) {
            delegate.showAd(bannerContainer);
        }
    }

    public void isDownloadConfirm(boolean isDownloadConfirm) {
        if (delegate != null) {
            delegate.setDownloadConfirm(isDownloadConfirm);
        }
    }

    public void setBidEcpm(int bidEcpm, int winEcpm) {
        if (delegate != null) {
            delegate.setBidEcpm(bidEcpm, winEcpm);
        }
    }

    /**
     * Returns 0 when there is no delegate, so a 0 may also mean that creation failed.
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
