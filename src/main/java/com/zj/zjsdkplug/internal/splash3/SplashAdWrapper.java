/*
 * Wraps a loaded SDK splash ad for the plug-in's splash base and acts as its interaction listener,
 * forwarding show, click, finish and render-error events to the delegate. The constructor copies
 * the ad's id into codeId when advert data is present, and sets showOverlay. showIn needs a
 * container and registers this object with the ad before showing it. Once the ad reports exposure,
 * the SDK ad is destroyed and dropped. After that, price, validity and bid notices fall back to 0,
 * false and a no-op.
 */
package com.zj.zjsdkplug.internal.splash3;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zj.adsdk.lib.interf.NativeAdvertData;
import com.zj.adsdk.lib.interf.PtgSplashAd;
import com.zj.adsdk.lib.model.AdBidLossReason;
import com.zj.adsdk.lib.model.AdError;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class SplashAdWrapper extends SplashAdBase implements PtgSplashAd.AdInteractionListener {

    public static final String LOG_TAG = "-0351";

    public PtgSplashAd splashAd;

    public SplashAdWrapper(PtgSplashAd splashAd) {
        this.splashAd = splashAd;
        try {
            NativeAdvertData advertData = splashAd.getAdvertData();
            if (advertData != null) {
                codeId = String.valueOf(advertData.getAid());
            }
        } catch (Throwable t) {
            // intentional ignore
        }
        showOverlay = true;
    }

    @Override
    public int getEcpm() {
        if (splashAd == null) {
            return 0;
        }
        int ecpm = 0;
        try {
            // toIntExact throws ArithmeticException when the SDK price does not fit in an int, for
            // example 3000000000; the exception is logged and 0 is returned.
            ecpm = Math.toIntExact(splashAd.getEcpm());
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "getECPM error", t);
        }
        return ecpm;
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) throws Throwable {
        if (splashAd == null) {
            return;
        }
        if (win) {
            splashAd.notifyBidWin(bidRecord.status, bidRecord.price);
        } else {
            splashAd.notifyBidLoss((AdBidLossReason) BidUtils.buildAdLossReason(bidRecord));
        }
    }

    @Override
    public boolean isAdValid() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void showIn(ViewGroup container) {
        // A null container is reported to the delegate as error 992011 without touching the SDK
        // ad.
        if (container == null) {
            getDelegateOrDefault().onError(992011, "\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        try {
            // The listener is set before showAd so that events raised during showing reach this
            // object.
            splashAd.setSplashInteractionListener(this);
            splashAd.showAd(container);
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "showAd error", t);
            ErrorReporter.report(t, "-0351_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public void onAdClicked() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onAdShow() {
        getDelegateOrDefault().show();
    }

    @Override
    public void onAdSkip() {
        // Skipping and the timer running out both end the ad as complete.
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onAdTimeOver() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onDismiss(int dismissType) {
        // not used
    }

    @Override
    public void onRenderSuccess() {
        // not used
    }

    @Override
    public void onRenderError(AdError adError) {
        // Render errors go to the delegate twice, once as a reported failure and once through
        // onError.
        getDelegateOrDefault().reportFailure(adError.getErrorCode(), adError.getMessage());
        getDelegateOrDefault().onError(adError.getErrorCode(), adError.getMessage());
    }

    @Override
    public void onExposed() {
        // Destroying on exposure leaves the wrapper spent after its first impression, so later
        // calls see a null ad.
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Throwable t) {
                // intentional ignore
            }
            splashAd = null;
        }
    }
}
