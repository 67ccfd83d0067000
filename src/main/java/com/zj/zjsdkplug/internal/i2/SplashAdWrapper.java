/*
 * Adapts a loaded SplashAd to SplashAdBase: price as eCPM, validity, display in a container, bid
 * notices and destruction. SplashListenerImpl forwards the SDK's click, shown and closed events to
 * the wrapper's delegate. It learns its wrapper only when buildResult calls deliverResult, so
 * events before that point are dropped.
 */
package com.zj.zjsdkplug.internal.i2;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjdsp.ad.SplashAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;

public class SplashAdWrapper extends SplashAdBase {

    @Nullable
    public SplashAd splashAd;
    public static final String errorCode = "-0213";

    public static final class SplashListenerImpl extends SplashAdLoader.SplashLoadListener {

        @Nullable
        public SplashAdWrapper wrapper;

        @Override
        public void onAdTick(long millisUntilFinished) {
        }

        @Override
        public void deliverResult(AdWrapper adWrapper) {
            // The cast holds because buildResult passes the SplashAdWrapper it has just built.
            this.wrapper = (SplashAdWrapper) adWrapper;
        }

        @Override
        public void onAdClicked() {
            if (this.wrapper != null) {
                this.wrapper.getDelegateOrDefault().onClick();
            }
        }

        @Override
        public void onAdClosed() {
            if (this.wrapper != null) {
                this.wrapper.getDelegateOrDefault().onComplete();
                // Detaching after close means any later click or shown event is ignored, and
                // completion is sent only once.
                this.wrapper = null;
            }
        }

        @Override
        public void onAdShown() {
            if (this.wrapper != null) {
                this.wrapper.getDelegateOrDefault().show();
            }
        }

        public SplashListenerImpl(SplashAdLoader splashAdLoader) {
            super(splashAdLoader);
        }
    }

    public SplashAdWrapper(SplashAd splashAd) {
        this.splashAd = splashAd;
        try {
            // codeId takes the SDK request id; if the call throws, codeId keeps its previous
            // value.
            this.codeId = splashAd.getRequestId();
        } catch (Throwable th) {
        }
    }

    @Override
    public int getEcpm() {
        // Reports 0 both after destroy and when the price call throws.
        if (this.splashAd == null) {
            return 0;
        }
        try {
            return this.splashAd.getPrice();
        } catch (Throwable th) {
            Logger.errorWithStack(errorCode, "getECPM error", th);
            return 0;
        }
    }

    @Override
    public boolean isAdValid() {
        return this.splashAd != null && this.splashAd.isValid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy errors are ignored. The field is cleared regardless, so isAdValid is then false
        // and getEcpm is 0.
        if (this.splashAd != null) {
            try {
                this.splashAd.destroy();
            } catch (Throwable th) {
            }
            this.splashAd = null;
        }
    }

    @Override
    public void showIn(@Nullable ViewGroup viewGroup) {
        // A null container is reported through the delegate's onError with 992011 and a fixed
        // message, and the SDK is never called.
        if (viewGroup == null) {
            getDelegateOrDefault().onError(992011, "\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        try {
            this.splashAd.showAd(viewGroup);
        } catch (Throwable th) {
            Logger.errorWithStack(errorCode, "showAd error", th);
            ErrorReporter.report(th, "-0213_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) {
        if (this.splashAd == null) {
            return;
        }
        // A win sends the winning price; a loss sends the record's status together with the two
        // names built by BidUtils.buildAdnNamePair.
        if (win) {
            this.splashAd.sendWinNotice(bidRecord.price);
            return;
        }
        Pair<String, String> adnNamePair = BidUtils.buildAdnNamePair(bidRecord);
        this.splashAd.sendLossNotice(bidRecord.status, adnNamePair.first, adnNamePair.second);
    }
}
