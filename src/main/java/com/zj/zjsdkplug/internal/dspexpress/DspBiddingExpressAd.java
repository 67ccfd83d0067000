/*
 * Wraps one network native express ad for the plugin's express-ad base. It reports the bid outcome
 * back to that ad and exposes its eCPM. It renders the ad's view either into a caller's container
 * or through a view-ready callback. Before fetching the view it registers itself as the
 * interaction listener, so click, close, render-failure and show events reach the ad object
 * returned by getAdObjectOrEmpty. The reason built for a lost bid is kept, so later winner click
 * and show events can resend it with updated statuses. After onDestroy the ad reference is null
 * and isAdValid returns false.
 */
package com.zj.zjsdkplug.internal.dspexpress;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.dsp.ad.DspNativeExpressAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.garlaren.dsp.api.IBid;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class DspBiddingExpressAd extends AdNativeExpressBase implements BiddingAd, DspNativeExpressAd.InteractionListener {
    public static final String ERROR_TAG = "-5101";
    public BidFailedReason bidFailedReason;
    public DspNativeExpressAd expressAd;

    public DspBiddingExpressAd(DspNativeExpressAd expressAd) {
        this.expressAd = expressAd;
        try {
            // Failures are swallowed, so placementId keeps whatever value the base class gave it.
            this.placementId = expressAd.getRequestId();
        } catch (Throwable th) {
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord bid) throws Throwable {
        // A null ad makes this a no-op. Exceptions from the reflective fallbacks are not caught
        // and propagate to the caller.
        IBid iBid = this.expressAd;
        if (iBid != null) {
            if (success) {
                try {
                    // On success both status and price are sent; the reflective fallback below
                    // passes only the price.
                    this.expressAd.onBiddingSuccess(bid.status, bid.price);
                    return;
                } catch (Throwable th) {
                    // Fallback for SDK versions exposing the older bidding method
                    this.expressAd.getClass().getMethod("biddingSuccess", new Class[]{Integer.TYPE}).invoke(this.expressAd, new Object[]{Integer.valueOf(bid.price)});
                    return;
                }
            }
            try {
                // The reason is stored before it is sent, so onWinnerClick and onWinnerShow can
                // resend it even if onBiddingFailed throws here.
                this.bidFailedReason = BidUtils.buildBidFailedReason(bid);
                this.expressAd.onBiddingFailed(this.bidFailedReason);
            } catch (Throwable th2) {
                // The reflective fallback maps the fail reason to a second int: status 5 with
                // failReason 102 becomes biddingFail(5, 2), and any other failReason gives
                // biddingFail(5, 3).
                this.expressAd.getClass().getMethod("biddingFail", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(this.expressAd, new Object[]{Integer.valueOf(bid.status), Integer.valueOf(bid.failReason == 102 ? 2 : 3)});
            }
        }
    }

    @Override
    public int getEcpm() {
        if (this.expressAd == null) {
            return 0;
        }
        try {
            // Errors are logged and reported as 0, the same value a destroyed ad returns.
            return this.expressAd.getEcpm();
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "getECPM error", th);
            return 0;
        }
    }

    @Override
    public void onWinnerClick() {
        // This only acts after a lost bid. The flags build up on the same object, so a show
        // followed by a click sends exposure=1 first and then exposure=1 together with click=1.
        if (this.bidFailedReason != null && this.expressAd != null) {
            try {
                this.bidFailedReason.clickStatus = 1;
                this.expressAd.onBiddingFailed(this.bidFailedReason);
            } catch (Throwable th) {
                Logger.warnWithStack(ERROR_TAG, "onBiddingFailed error", th);
            }
        }
    }

    @Override
    public void onWinnerShow() {
        if (this.bidFailedReason != null && this.expressAd != null) {
            try {
                this.bidFailedReason.exposureStatus = 1;
                this.expressAd.onBiddingFailed(this.bidFailedReason);
            } catch (Throwable th) {
                Logger.warnWithStack(ERROR_TAG, "onBiddingFailed error", th);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.expressAd = null;
    }

    @Override
    public void onNativeExpressAdClick() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onNativeExpressAdClose() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onNativeExpressAdRenderFail(int errorCode, String message) {
        getAdObjectOrEmpty().onError(errorCode, message);
    }

    @Override
    public void onNativeExpressAdShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public boolean isAdValid() {
        return this.expressAd != null;
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup viewGroup, @Nullable ViewGroup.LayoutParams params) {
        View nativeExpressView;
        ViewParent parent;
        try {
            // The listener is set before the view is fetched, so events from the view are routed
            // to this wrapper.
            this.expressAd.setInteractionListener(this);
            nativeExpressView = this.expressAd.getNativeExpressView(activity);
            if (nativeExpressView == null) {
                getAdObjectOrEmpty().onError(993006, "getNativeExpressView return null");
                return;
            }
            // If the view is already in this container, nothing is changed and it is not added a
            // second time.
            if (nativeExpressView.getParent() != null && nativeExpressView.getParent() == viewGroup) {
                return;
            }
            parent = nativeExpressView.getParent();
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "getNativeExpressView error", th);
            ErrorReporter.report(th, "-5101_", getAdObjectOrEmpty(), 993002);
            return;
        }
        // An Android view can have only one parent, so it is detached from its old one first; if
        // that removal fails, the view is not shown and no error is reported.
        if (parent != null) {
            try {
                ((ViewGroup) nativeExpressView.getParent()).removeView(nativeExpressView);
            } catch (Throwable th) {
                return;
            }
        }
        try {
            if (params == null) {
                // Without caller params, the view fills the container's width and wraps its
                // content height.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            viewGroup.addView(nativeExpressView, params);
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "getNativeExpressView error", th);
            ErrorReporter.report(th, "-5101_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            this.expressAd.setInteractionListener(this);
            // The view is handed to onViewReady as returned; any failure is logged and reported
            // with code 993002.
            getAdObjectOrEmpty().onViewReady(this.expressAd.getNativeExpressView(activity));
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "getNativeExpressView error", th);
            ErrorReporter.report(th, "-5101_", getAdObjectOrEmpty(), 993002);
        }
    }
}
