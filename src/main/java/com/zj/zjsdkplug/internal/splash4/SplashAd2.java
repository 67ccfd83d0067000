/*
 * Pairs a loaded JuTuiSplashAd with its bidding data to form a splash ad, which SplashLoader's
 * listener builds when the loader's adType is 0. The bidding data supplies the eCPM and receives
 * win and loss notices. The splash ad handles validity, showing into a container and destruction.
 * The nested listener is the one SplashLoader gives to the splash ad. It receives the wrapper
 * through onAdReady and forwards click, present, dismiss and show-error events to the wrapper's
 * delegate or its default.
 */
package com.zj.zjsdkplug.internal.splash4;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.ads.core.splash.JuTuiSplashAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class SplashAd2 extends SplashAdBase {
    public static final String LOG_TAG = "-0341";
    public IJuTuiBiddingAdData adData;
    public JuTuiSplashAd ad;

    public SplashAd2(JuTuiSplashAd ad, IJuTuiBiddingAdData adData) {
        this.ad = ad;
        this.adData = adData;
    }

    @Override
    public int getEcpm() {
        if (this.adData != null) {
            try {
                // Math.toIntExact throws when the value does not fit in an int. An oversized eCPM
                // such as 3000000000 therefore ends in the catch and returns 0.
                return Math.toIntExact(this.adData.getEcpm());
            } catch (Throwable th) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", th);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bidding data is dropped first, so after destruction getEcpm returns 0 and
        // onBidResult sends nothing.
        this.adData = null;
        if (this.ad != null) {
            try {
                this.ad.destroy();
            } catch (Throwable th) {
            }
            this.ad = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        if (this.adData == null) {
            return;
        }
        if (win) {
            this.adData.notifyWin(record.status);
            return;
        }
        // A reason that cannot be matched to this SDK's LOSS_REASON falls back to OTHER. The rank
        // is sent as text, so rank 2 becomes "2".
        Object lossReason = BidUtils.resolveLossReasonEnum(record);
        if (!(lossReason instanceof IJuTuiBiddingAdData.LOSS_REASON)) {
            lossReason = IJuTuiBiddingAdData.LOSS_REASON.OTHER;
        }
        this.adData.notifyLoss(record.status, (IJuTuiBiddingAdData.LOSS_REASON) lossReason, String.valueOf(record.rank));
    }

    @Override
    public boolean isAdValid() {
        return this.ad != null && this.ad.isValid();
    }

    @Override
    public void showIn(ViewGroup container) {
        // A null container is reported to the delegate and nothing is shown. The ad stays held, so
        // showIn can be called again with a real container.
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        try {
            this.ad.show(container);
        } catch (Throwable th) {
            Logger.errorWithStack(LOG_TAG, "showAd error", th);
            // Show failures are logged and reported to the delegate through ErrorReporter instead
            // of escaping to the caller.
            ErrorReporter.report(th, LOG_TAG + "_", getDelegateOrDefault(), 993002);
        }
    }

    public static final class SplashShowListener extends SplashLoader.SplashLoadListener {
        public SplashAd2 splashAd;

        public SplashShowListener(SplashLoader loader) {
            super(loader);
        }

        @Override
        public void onAdReady(AdWrapper adWrapper) {
            // The cast holds because createAd builds only SplashAd2 and passes it here before
            // returning.
            this.splashAd = (SplashAd2) adWrapper;
        }

        @Override
        public void onAdClicked() {
            SplashAd2 splashAd = this.splashAd;
            if (splashAd != null) {
                splashAd.getDelegateOrDefault().onClick();
            }
        }

        @Override
        public void onAdDismissed() {
            SplashAd2 splashAd = this.splashAd;
            if (splashAd != null) {
                // Dismissal is reported as completion. The wrapper is then dropped, so later
                // events no longer reach a delegate.
                splashAd.getDelegateOrDefault().onComplete();
                this.splashAd = null;
            }
        }

        @Override
        public void onAdPresent() {
            SplashAd2 splashAd = this.splashAd;
            if (splashAd != null) {
                splashAd.getDelegateOrDefault().show();
            }
        }

        @Override
        public void onShowError(AdError error) {
            SplashAd2 splashAd = this.splashAd;
            if (splashAd != null) {
                // The same code and message are reported twice, once as a failure and once as an
                // error. The wrapper is kept, so later events still reach the delegate.
                splashAd.getDelegateOrDefault().reportFailure(error.getCode(), error.getMessage());
                this.splashAd.getDelegateOrDefault().onError(error.getCode(), error.getMessage());
            }
        }
    }
}
