/*
 * Wraps a loaded WM splash ad as a SplashAdBase, reporting its eCPM, bid wins and show errors
 * through the delegate from getDelegateOrDefault(). The nested SplashAdListener2 is the SDK
 * listener that SplashLoader creates. Until onAdRequest completes it defers to the loader; after
 * setAd gives it the wrapper, it routes dismiss, click, exposure and failure events to the
 * wrapper's delegate. Every static get...Callback helper returns that same delegate. onExposed()
 * destroys and drops the SDK ad, after which isAdValid() is false and getEcpm() returns 0.
 */
package com.zj.zjsdkplug.internal.wm;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zk.appsdkdex.ads.WMAdSplashad;

/**
 * {@link WMAdSplashad} 包装类。
 */
public class SplashAdWrapper extends SplashAdBase {

    public static final String LOG_TAG = "-0291";

    public WMAdSplashad splashAd;

    public SplashAdWrapper(WMAdSplashad splashAd) {
        this.splashAd = splashAd;
        try {
            // The SDK request id is stored as codeId; an exception leaves codeId unset.
            this.codeId = splashAd.getRequestId();
        } catch (Throwable ignored) {
            //ignore
        }
        this.showOverlay = false;
    }

    /**
     * Each helper returns the same delegate; only the name differs at the call site.
     */
    public static AdController getClickCallbackForSplash(SplashAdWrapper adWrapper) { return adWrapper.getDelegateOrDefault(); }
    public static AdController getErrorCallback(SplashAdWrapper adWrapper) { return adWrapper.getDelegateOrDefault(); }
    public static AdController getExposureFailedCallback(SplashAdWrapper adWrapper) { return adWrapper.getDelegateOrDefault(); }
    public static AdController getDownloadCallback(SplashAdWrapper adWrapper) { return adWrapper.getDelegateOrDefault(); }
    public static AdController getExposureCallback(SplashAdWrapper adWrapper) { return adWrapper.getDelegateOrDefault(); }
    public static AdController getClickCallback(SplashAdWrapper adWrapper) { return adWrapper.getDelegateOrDefault(); }
    public static AdController getZoomOutClickCallback(SplashAdWrapper adWrapper) { return adWrapper.getDelegateOrDefault(); }
    public static AdController getDismissCallback(SplashAdWrapper adWrapper) { return adWrapper.getDelegateOrDefault(); }

    @Override
    public int getEcpm() {
        if (splashAd == null) {
            return 0;
        }
        try {
            // Any exception from the SDK is logged and yields an eCPM of 0 instead of propagating.
            return splashAd.getECPM();
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "getECPM error", t);
            return 0;
        }
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord bidRecord) {
        // Only a win is sent to the SDK, with null info; a loss, or an ad already released, sends
        // nothing.
        if(splashAd != null && isWin){
            splashAd.sendWinNotificationWithInfo(null);
        }
    }

    @Override
    public boolean isAdValid() {
        return splashAd != null;
    }

    @Override
    public void showIn(ViewGroup container) {
        // A null container is reported to the delegate as error 992011 and never reaches the SDK.
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        try {
            // Exceptions from show are logged and reported to the delegate with code 993002.
            splashAd.show(container);
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "show error", t);
            ErrorReporter.report(t, "-0291_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public void onExposed() {
        // Destroys the SDK ad once it has been exposed; destroy errors are ignored and the field
        // is still cleared.
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Throwable t) {
                // ignore
            }
            splashAd = null;
        }
    }

    public static final class SplashAdListener2 extends SplashLoader.SplashLoadListener {

        /**
         * Set by setAd() when the loader builds the wrapper, and cleared on dismissal so later
         * events are dropped.
         */
        public SplashAdWrapper wrapper;

        public SplashAdListener2(@NonNull SplashLoader loader) {
            super(loader);
        }

        /**
         * The cast assumes createAdWrapper passes a SplashAdWrapper, which holds for adType 0, the
         * only type it builds.
         */
        @Override
        public void setAd(AdWrapper ad) { this.wrapper = (SplashAdWrapper) ad; }

        /**
         * Dismissal completes the ad and drops the wrapper, so any later callback is ignored.
         */
        @Override
        public void onAdDismissed() { if (wrapper != null) { getDismissCallback(wrapper).onComplete(); wrapper = null; } }

        @Override
        public void onAdZoomOutClick() { if (wrapper != null) { getZoomOutClickCallback(wrapper).onClick(); } }

        @Override
        public void onClick() { if (wrapper != null) { getClickCallback(wrapper).onClick(); } }

        @Override
        public void onExposure() { if (wrapper != null) { getExposureCallback(wrapper).show(); } }

        @Override
        public void onExposureFailed(String errorMessage) {
            // An exposure failure is both reported as 993001 and raised as an error on the
            // delegate.
            if (wrapper != null) {
                getExposureFailedCallback(wrapper).reportFailure(993001, errorMessage);
                wrapper.getDelegateOrDefault().onError(993001, errorMessage);
            }
        }

        @Override
        public void onNoAd(String errorMessage) {
            // While the loader is still set, no-ad is a load failure; after onAdRequest clears it,
            // no-ad is reported against the wrapper instead.
            if (loader != null) { super.onNoAd(errorMessage); return; }
            if (wrapper != null) {
                getClickCallbackForSplash(wrapper).reportFailure(993001, errorMessage);
                wrapper.getDelegateOrDefault().onError(993001, errorMessage);
            }
        }

        /**
         * Zoom-out and download events are not forwarded.
         */
        @Override
        public void onAdZoomOut() { }
        @Override
        public void onAdZoomOutDismissed() { }
        @Override
        public void onAdDownloadSuccess() { }
        @Override
        public void onAdDownloadFail(String errorMessage) { }
    }

}
