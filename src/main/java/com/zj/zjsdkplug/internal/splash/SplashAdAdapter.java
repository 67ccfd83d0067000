/*
 * Wraps one loaded DspSplashAd so it can be shown in a container, priced and told its bidding
 * result. showIn registers this as the interaction listener, and those callbacks go to the
 * delegate: click, show and error, with both dismiss and skip ending as completion. A lost bid is
 * kept in bidFailedReason, so onWinnerClick and onWinnerShow can resend it with click or exposure
 * status set. onDestroy only nulls splashAd, which makes isAdValid false and turns the bid and
 * winner calls into no-ops.
 */
package com.zj.zjsdkplug.internal.splash;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;

public class SplashAdAdapter extends SplashAdBase implements DspSplashAd.InteractionListener, BiddingAd {

    public static final String ERROR_CODE = "-0101";

    public DspSplashAd splashAd;
    /**
     * Set only when this ad lost a bid; while null, both winner callbacks do nothing.
     */
    public BidFailedReason bidFailedReason;

    public SplashAdAdapter(DspSplashAd splashAd) {
        this.splashAd = splashAd;
        try {
            // Uses the SDK request id as the code id; if the call throws, the inherited value is
            // kept.
            codeId = splashAd.getRequestId();
        } catch (Throwable e) {
            // Ignore
        }
    }

    @Override
    public void onWinnerClick() {
        if (bidFailedReason != null && splashAd != null) {
            try {
                // The stored loss reason is resent with clickStatus set to 1; a failing SDK call
                // is only logged.
                bidFailedReason.clickStatus = 1;
                splashAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable e) {
                Logger.warnWithStack(ERROR_CODE, "onBiddingFailed error", e);
            }
        }
    }

    /**
     * ECPM
     */
    @Override
    public int getEcpm() {
        if (splashAd != null) {
            try {
                // Returns the SDK's ECPM, or 0 once destroyed or when the call throws.
                return splashAd.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        splashAd = null;
    }

    /**
     * 回传结果
     */
    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord record) throws Throwable {
        if (splashAd != null)
            if (isWin) {

                try {

                    // A win sends the status and price. If that call throws, a biddingSuccess(int)
                    // method is looked up by reflection and given the price alone. If that lookup
                    // or invoke also fails, the exception leaves this method to the caller.
                    splashAd.onBiddingSuccess(record.status, record.price);
                } catch (Throwable e) {

                    Method method = splashAd.getClass().getMethod("biddingSuccess", int.class);
                    method.invoke(splashAd, record.price);
                }
            } else {
                try {
                    // The reason is stored before it is sent, so the winner callbacks can reuse it
                    // even if onBiddingFailed throws. The reflective biddingFail(int,int) gets the
                    // status plus 2 when failReason is 102 and 3 otherwise; for example,
                    // failReason 101 sends 3.
                    bidFailedReason = BidUtils.buildBidFailedReason(record);
                    splashAd.onBiddingFailed(bidFailedReason);
                } catch (Throwable e) {
                    Method method = splashAd.getClass().getMethod("biddingFail", int.class, int.class);
                    method.invoke(splashAd, record.status, record.failReason == 102 ? 2 : 3);
                }
            }
    }

    /**
     * 广告曝光
     */
    @Override
    public void onWinnerShow() {
        if (bidFailedReason != null && splashAd != null) {
            try {
                // Same resend as on click, with exposureStatus set to 1 instead.
                bidFailedReason.exposureStatus = 1;
                splashAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable e) {
                Logger.warnWithStack(ERROR_CODE, "onBiddingFailed error", e);
            }
        }
    }

    @Override
    public void onSplashAdClick() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onSplashAdDismiss() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onSplashAdShow() {
        getDelegateOrDefault().show();
    }

    @Override
    public void onSplashAdShowError(int code, String msg) {
        // The SDK's code and message are reported as a failure before the delegate receives
        // onError with the same values.
        getDelegateOrDefault().reportFailure(code, msg);

        getDelegateOrDefault().onError(code, msg);
    }

    @Override
    public void onSplashAdSkip() {
        // A skip ends the ad the same way as a dismiss.
        getDelegateOrDefault().onComplete();
    }

    @Override
    public boolean isAdValid() {
        // Validity only tracks whether onDestroy has run; the SDK object itself is not queried.
        return splashAd != null;
    }

    @Override
    public void showIn(ViewGroup container) {
        // A null container fails with 992011 before the SDK is touched.
        if (null == container) {
            getDelegateOrDefault().onError(992011, "\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        try {
            // The listener is set before show so the show callbacks reach this adapter, and
            // existing children are removed first. Any throw is logged and reported as 993002.
            splashAd.setInteractionListener(this);
            container.removeAllViews();
            splashAd.show(container.getContext(), container);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "show error", e);
            ErrorReporter.report(e, "-0101_", getDelegateOrDefault(), 993002);
        }
    }
}
