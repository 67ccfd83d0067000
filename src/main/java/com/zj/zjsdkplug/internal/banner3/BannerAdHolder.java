/*
 * Wraps one loaded banner ad from the ad SDK so the plugin can price it, show it and tear it down.
 * The holder registers itself as the ad's interaction listener when shown or rendered, and
 * forwards exposure, click and close callbacks to the ad object from getAdObjectOrEmpty. Bid
 * outcomes go back to the SDK as maps built by BidUtils. After onDestroy the ad reference is null,
 * so isAdValid returns false and bid results are ignored.
 */
package com.zj.zjsdkplug.internal.banner3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class BannerAdHolder extends AdNativeExpressBase implements InteractionListener {

    public static final String logTag = "-4301";

    public IBannerAd bannerAd;

    /**
     * A failure reading the request id is ignored, leaving placementId at whatever the base class
     * set.
     */
    public BannerAdHolder(IBannerAd bannerAd) {
        this.bannerAd = bannerAd;
        try {
            this.placementId = bannerAd.getData().getReqId();
        } catch (Throwable t) {
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        if (bannerAd == null) {
            return;
        }
        if (win) {
            bannerAd.sendWinNotification(BidUtils.buildCostPriceMap(record));
        } else {
            bannerAd.sendLossNotification(BidUtils.buildKuaiLossMap(record));
        }
    }

    @Override
    public int getEcpm() {
        // The SDK gives eCPM as a string: "150" yields 150, while a null or non-numeric value
        // throws, is logged, and falls through to 0.
        if (bannerAd != null) {
            try {
                return Integer.parseInt(bannerAd.getData().getEcpm());
            } catch (Throwable t) {
                Logger.errorWithStack(logTag, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onAdExposure() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdClosed() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onAdClicked() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is detached before the reference is dropped, so later SDK callbacks do not
        // reach a destroyed holder; an SDK error while detaching is ignored.
        if (bannerAd != null) {
            try {
                bannerAd.setInteractionListener(null);
            } catch (Throwable t) {
            }
            bannerAd = null;
        }
    }

    @Override
    public boolean isAdValid() {
        return bannerAd != null && bannerAd.isAdValid();
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        // On a destroyed holder bannerAd is null, and the resulting exception is logged and
        // reported with code 993002 rather than thrown.
        try {
            bannerAd.setInteractionListener(this);
            bannerAd.showAd(container);
        } catch (Throwable t) {
            Logger.errorWithStack(logTag, "showAd error", t);
            ErrorReporter.report(t, "-4301_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            bannerAd.setInteractionListener(this);
            View view = bannerAd.getAdView();
            // A null view means this ad can only be shown through showInContainer, so the ad
            // object gets error 993011 instead of a view.
            if (view != null) {
                getAdObjectOrEmpty().onViewReady(view);
            } else {
                getAdObjectOrEmpty().onError(993011, "不支持render方法，请调用showNativeExpressAd方法展示");
            }
        } catch (Throwable t) {
            Logger.errorWithStack(logTag, "getAdView error", t);
            ErrorReporter.report(t, "-4301_", getAdObjectOrEmpty(), 993002);
        }
    }
}
