/*
 * Adapts a loaded SDK banner to the express-ad base: it reports the bid price as eCPM, forwards
 * win or loss notices, places the banner view into a host container and destroys the SDK ad. The
 * nested listener, built by BannerAdLoader, gets the wrapper through onWrapperCreated and turns
 * SDK click, show, show-error and close callbacks into calls on the wrapper's ad object. A show
 * error or a close clears that reference, so later callbacks for the banner are dropped.
 */
package com.zj.zjsdkplug.internal.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.BannerAd;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class BannerAdWrapper extends AdNativeExpressBase {

    public static final String ERROR_CODE = "-4361";

    public BannerAd bannerAd;

    public BannerAdWrapper(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public int getEcpm() {
        // Falls back to 0 when the ad is destroyed or the SDK call throws; the error is only
        // logged.
        int price = 0;
        if (bannerAd != null) {
            try {
                price = bannerAd.getBidPrice();
            } catch (Throwable thr) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", thr);
            }
        }
        return price;
    }

    @Override
    public void onDestroy() {
        // The SDK ad is destroyed once and nulled, so repeated calls skip it and isAdValid() then
        // returns false.
        super.onDestroy();
        if (bannerAd != null) {
            try {
                bannerAd.destroyAd();
            } catch (Throwable ignored) {
            }
            bannerAd = null;
        }
    }

    @Override
    public void onBidResult(final boolean win, @NonNull final BidRecord record) {
        // Skipped after onDestroy; a win sends the price map built from the record, a loss its
        // loss-reason map.
        if (bannerAd == null) {
            return;
        }
        if (win) {
            bannerAd.sendWinNotify(BidUtils.winPriceMap(record));
        } else {
            bannerAd.sendLossNotify(BidUtils.buildLossReasonMap(record));
        }
    }

    @Override
    public boolean isAdValid() {
        return bannerAd != null && bannerAd.isReady();
    }

    @Override
    public void showInContainer(Activity activity, @NonNull final ViewGroup container, @Nullable final ViewGroup.LayoutParams layoutParams) {
        // Any throw here, including from bannerAd being null after destroy, is logged and reported
        // with code 993002.
        try {
            final View destView = bannerAd.getBannerView();
            // Already shown in this container, so nothing to do; adding a view that still has a
            // parent would throw.
            if (destView.getParent() != null && destView.getParent() == container) {
                return;
            }
            if (destView.getParent() != null) {
                // Android views have one parent, so the view is detached first; if that fails the
                // banner stays where it is, unreported.
                try {
                    ((ViewGroup) destView.getParent()).removeView(destView);
                } catch (Throwable thr) {
                    return;
                }
            }
            if (layoutParams != null) {
                container.addView(destView, layoutParams);
            } else {
                container.addView(destView);
            }
        } catch (Throwable thr) {
            Logger.errorWithStack(ERROR_CODE, "getBannerView error", thr);
            ErrorReporter.report(thr, ERROR_CODE + '_', getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void renderAd(final Activity activity) {
        // Does not attach the view; it only hands the banner view to the ad object's onViewReady.
        if (bannerAd == null) {
            return;
        }
        try {
            getAdObjectOrEmpty().onViewReady(bannerAd.getBannerView());
        } catch (Throwable thr) {
            Logger.errorWithStack(ERROR_CODE, "getBannerView error", thr);
            ErrorReporter.report(thr, ERROR_CODE + '_', getAdObjectOrEmpty(), 993002);
        }
    }

    public static final class BannerEventListener extends BannerAdLoader.BannerLoadListener {

        /**
         * Null until the loader creates the wrapper, so click or show callbacks arriving earlier
         * are dropped.
         */
        public BannerAdWrapper wrapper;

        public BannerEventListener(BannerAdLoader loader) {
            super(loader);
        }

        @Override
        public void onWrapperCreated(AdWrapper wrapper) {
            // The cast holds because createWrapper builds only a BannerAdWrapper for the ad types
            // that get this listener.
            this.wrapper = (BannerAdWrapper) wrapper;
        }

        @Override
        public void onBannerAdClick() {
            BannerAdWrapper refWrapper = wrapper;
            if (refWrapper != null) {
                refWrapper.getAdObjectOrEmpty().onClick();
            }
        }


        @Override
        public void onBannerAdShow() {
            BannerAdWrapper refWrapper = wrapper;
            if (refWrapper != null) {
                refWrapper.getAdObjectOrEmpty().show();
            }
        }

        @Override
        public void onBannerAdShowError(AdError error) {
            BannerAdWrapper refWrapper = wrapper;
            if (refWrapper != null) {
                refWrapper.getAdObjectOrEmpty().reportFailure(error.getErrorCode(), error.getMessage());
                wrapper.getAdObjectOrEmpty().onError(error.getErrorCode(), error.getMessage());
                wrapper = null;
            }
        }

        @Override
        public void onBannerAdClosed() {
            BannerAdWrapper refWrapper = wrapper;
            if (refWrapper != null) {
                refWrapper.getAdObjectOrEmpty().onComplete();
                wrapper = null;
            }
        }
    }
}
