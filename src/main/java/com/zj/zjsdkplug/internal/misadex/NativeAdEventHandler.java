/*
 * Adapts one loaded native ad and its data to the SDK's express ad base. It shows the ad's feed
 * view and relays the network's events to the ad object from getAdObjectOrEmpty. showInContainer
 * and renderAd first register this object as the data's event listener. After that, exposure,
 * click, close and render failure become show, onClick, onComplete, and reportFailure plus
 * onError. onBidResult sends the auction outcome back to the network, and onDestroy releases both
 * network objects.
 */
package com.zj.zjsdkplug.internal.misadex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.NativeAd;
import com.zj.misadex.api.NativeAdAllEventListener;
import com.zj.misadex.api.NativeAdData;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.util.Logger;

public class NativeAdEventHandler extends AdNativeExpressBase implements NativeAdAllEventListener {
    public static final String LOG_TAG = "-5361";

    public NativeAd nativeAd;
    public NativeAdData adData;

    public NativeAdEventHandler(NativeAd nativeAd, NativeAdData adData) {
        this.nativeAd = nativeAd;
        this.adData = adData;
    }

    @Override
    public boolean isAdValid() {
        // Valid only while both objects are present, the ad is ready and the data is an express
        // ad. onDestroy nulls the objects, so the answer is false after it.
        return  this.nativeAd != null && this.nativeAd.isReady()
                && this.adData != null && this.adData.isExpressAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each release has its own try and the field is nulled either way. So a throwing destroy
        // neither stops the other release nor runs again on a second onDestroy.
        if(this.nativeAd != null) {
            try {
                this.nativeAd.destroyAd();
            } catch (Throwable ignored) {}
            this.nativeAd = null;
        }

        if (this.adData != null) {
            try {
                this.adData.destroy();
            } catch (Throwable ignored) {}
            this.adData = null;
        }
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        try {
            adData.setNativeAdEventListener(this);
            View adView = adData.getFeedView();
            // If the view is already in this container, there is nothing to add. If it is in
            // another parent, it is detached first; if that fails, the view stays where it is and
            // nothing is added.
            if (adView.getParent() != null && adView.getParent() == container) {
                return;
            }
            if (adView.getParent() != null) {
                try {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                } catch (Throwable ignored) {
                    return;
                }
            }
            if (layoutParams != null) {
                container.addView(adView, layoutParams);
            } else {
                container.addView(adView);
            }
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "getFeedView error", e);
            ErrorReporter.report(e, "-5361_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        if (adData == null) {
            return;
        }
        try {
            adData.setNativeAdEventListener(this);
            // Unlike showInContainer, this adds the view nowhere; it hands the view to the ad
            // object to place.
            getAdObjectOrEmpty().onViewReady(adData.getFeedView());
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "getFeedView error", e);
            ErrorReporter.report(e, "-5361_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public int getEcpm() {
        // The network's bid price serves as the eCPM. It is 0 when the ad is gone or the call
        // throws.
        if (nativeAd != null) {
            try {
                return nativeAd.getBidPrice();
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onAdRenderFail(AdError error) {
        getAdObjectOrEmpty().reportFailure(error.getErrorCode(), error.getMessage());
        this.getAdObjectOrEmpty().onError(error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record){
        if(null == nativeAd){
            return;
        }
        // A win sends the price map built from the record, and a loss sends the loss-reason map.
        // Nothing is sent after onDestroy.
        if(win){
            nativeAd.sendWinNotify(BidUtils.winPriceMap(record));
        }else{
            nativeAd.sendLossNotify(BidUtils.buildLossReasonMap(record));
        }
    }

    @Override
    public void onAdExposed() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdClicked() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdClose(View view) {
        getAdObjectOrEmpty().onComplete();
    }
}
