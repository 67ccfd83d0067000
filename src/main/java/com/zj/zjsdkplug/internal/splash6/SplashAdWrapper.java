/*
 * Wraps a loaded splash ad so the SDK's splash base can price it, show it in a container, settle
 * bidding and release it. SplashEventHandler is the listener that SplashLoader gives to the splash
 * ad. It receives this wrapper through onAdReady and relays click, show, close and show-failure
 * events to the wrapper's delegate. Close and show failure both end the session by dropping the
 * wrapper, so any later events are ignored.
 */
package com.zj.zjsdkplug.internal.splash6;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.SplashAd;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.util.Logger;

public class SplashAdWrapper extends SplashAdBase {

    public static final String SHOW_ERROR_TAG = "-0361";

    public SplashAd splashAd;

    public SplashAdWrapper(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public int getEcpm() {
        if (splashAd != null) {
            try {
                return splashAd.getBidPrice();
            } catch (Throwable e) {
                Logger.errorWithStack(SHOW_ERROR_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void showIn(ViewGroup viewGroup) {
        // A null container is reported as error 992011 without touching the splash ad.
        if (null == viewGroup) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        try {
            splashAd.showAd(viewGroup);
        } catch (Throwable e) {
            Logger.errorWithStack(SHOW_ERROR_TAG, "showAd error", e);
            // Show errors are logged and reported with code 993002 instead of propagating to the
            // caller.
            ErrorReporter.report(e, "-0361_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            try {
                splashAd.destroyAd();
            } catch (Throwable ignore) {

            }
            splashAd = null;
        }
    }

    @Override
    public boolean isAdValid() {
        // The wrapper counts as valid only while the ad exists and the ad itself reports that it
        // is ready.
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) {
        if (splashAd == null) return;
        if (success) {
            // Win and loss notices carry maps that BidUtils builds from the bid record.
            splashAd.sendWinNotify(BidUtils.winPriceMap(record));
        } else {
            splashAd.sendLossNotify(BidUtils.buildLossReasonMap(record));
        }
    }

    public static final class SplashEventHandler extends SplashLoader.SplashCallback {

        /**
         * Set by onAdReady and cleared on close or show error; while it is null, events are
         * ignored.
         */
        public SplashAdWrapper wrapper;

        public SplashEventHandler(SplashLoader parent) {
            super(parent);
        }

        @Override
        public void onAdReady(AdWrapper splashAdWrapper) {
            wrapper = (SplashAdWrapper) splashAdWrapper;
        }

        @Override
        public void onSplashAdClick() {
            if (wrapper != null) wrapper.getDelegateOrDefault().onClick();
        }

        @Override
        public void onSplashAdClose(boolean b) {
            if (wrapper != null) {
                wrapper.getDelegateOrDefault().onComplete();
                wrapper = null;
            }
        }

        @Override
        public void onSplashAdShow() {
            if (wrapper != null) wrapper.getDelegateOrDefault().show();
        }

        @Override
        public void onSplashAdShowError(AdError adError) {
            if (wrapper != null) {
                // The error is reported first and then delivered to the delegate's error callback,
                // with the same code and message.
                wrapper.getDelegateOrDefault().reportFailure(adError.getErrorCode(), adError.getMessage());
                wrapper.getDelegateOrDefault().onError(adError.getErrorCode(), adError.getMessage());
                wrapper = null;
            }
        }
    }
}
