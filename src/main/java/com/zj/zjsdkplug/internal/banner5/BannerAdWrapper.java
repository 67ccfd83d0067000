/*
 * Adapts one SDK banner to the plugin's express-ad base. It reports the bidding outcome back to
 * the SDK, exposes the banner's eCPM and validity, and puts the banner's view on screen. It also
 * forwards click, close and show events to the ad object from getAdObjectOrEmpty. showInContainer
 * and renderAd both register this wrapper as the interaction listener before reading the view, so
 * those events are wired only after one of them has run. onDestroy releases the banner and clears
 * the field, after which bid reports do nothing, getEcpm returns 0 and isAdValid returns false.
 */
package com.zj.zjsdkplug.internal.banner5;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jy.ad.sdk.jyapi.JyBanner;

import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.util.Logger;

public class BannerAdWrapper extends AdNativeExpressBase implements JyBanner.AdInteractionListener {
    public static final String BANNER_CODE = "-4261";

    /**
     * Set in the constructor and cleared to null by onDestroy.
     */
    public JyBanner banner;

    public BannerAdWrapper(JyBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord bidRecord) {
        // The field is read once so the null check and the report use the same reference.
        JyBanner ad = this.banner;
        if (ad == null) {
            return;
        }
        if (isWin) {
            // A win sends the map built by buildLossPriceMap and a loss sends the one from
            // buildAdnIdMap, both from the same bid record.
            ad.reportBiddingSuccess(BidUtils.buildLossPriceMap(bidRecord));
        } else {
            ad.reportBiddingFail(BidUtils.buildAdnIdMap(bidRecord));
        }
    }


    @Override
    public int getEcpm() {
        if (banner != null) {
            try {
                // A throw from the SDK is logged under BANNER_CODE and the price falls back to 0,
                // the same as a missing banner.
                return banner.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(BANNER_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onAdClicked() {
        // Clicks map to onClick, closes to onComplete and shows to show on the ad object.
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdClose() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onAdShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first; the SDK banner's destroy errors are swallowed so the field is
        // still cleared.
        super.onDestroy();
        JyBanner tmp = banner;
        if (tmp != null) {
            try {
                tmp.destroy();
            } catch (Throwable ignore) {
            }
            banner = null;
        }
    }

    @Override
    public boolean isAdValid() {
        return banner != null && banner.isValid();
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        try {
            // The listener is set before the view is taken so show and click callbacks reach this
            // wrapper.
            banner.setAdInteractionListener(this);
            View adView = banner.getAdView();
            // A view still attached to another parent is detached first, because Android's addView
            // throws for a child that already has a parent.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(
                    adView,
                    params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            );
        } catch (Throwable e) {
            Logger.errorWithStack(BANNER_CODE, "getAdView error", e);
            // Failures are logged and reported to the ad object with code 993002.
            ErrorReporter.report(e, "-4261_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            banner.setAdInteractionListener(this);
            View adView = banner.getAdView();
            // Unlike showInContainer, the view is not attached here but handed to the ad object
            // through onViewReady.
            getAdObjectOrEmpty().onViewReady(adView);
        } catch (Throwable e) {
            Logger.errorWithStack(BANNER_CODE, "getAdView error", e);
            ErrorReporter.report(e, "-4261_", getAdObjectOrEmpty(), 993002);
        }
    }
}
