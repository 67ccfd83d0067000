/*
 * Adapts one loaded Fission express ad to the SDK's express-ad base: it reports price and bid
 * outcome to the ad, produces its rendered view, and relays the ad's interaction callbacks to the
 * ad object from getAdObjectOrEmpty. renderAd hands the view to onViewReady, while showInContainer
 * inserts it into a caller's container. Both first register this object as the ad's listener, so
 * show, click, close and failure events come back here. onDestroy releases the ad and clears
 * nativeAd, after which isAdValid is false and getEcpm returns 0.
 */
package com.zj.zjsdkplug.internal.fission;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

public class FissionExpressAd extends AdNativeExpressBase implements IFissionNative.NativeExpressInteractionListener {

    public static final String ERROR_TAG = "-5331";
    public IFissionNative nativeAd;

    /**
     * A sid that is blank or throws leaves the inherited placementId unchanged.
     */
    public FissionExpressAd(IFissionNative nativeAd) {
        this.nativeAd = nativeAd;
        try {
            String sid = nativeAd.getSid();
            if (StringUtils.isNotBlank(sid)) {
                placementId = sid;
            }
        } catch (Throwable ignore) {

        }
    }

    @Override
    public void onBidResult(boolean isWinner, @NonNull BidRecord record) throws Throwable {
        if (nativeAd == null) return;
        if (isWinner) {
            // The bid record's status code is sent as a string on both win and loss; the loss
            // reason is left empty.
            nativeAd.onBidSuccess(String.valueOf(record.status));
        } else {
            nativeAd.onBidFail(String.valueOf(record.status), "");
        }
    }

    @Override
    public int getEcpm() {
        if (nativeAd != null) {
            try {
                // Any exception from the ad is logged and falls through to a price of 0.
                return nativeAd.getECpm();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null;
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            nativeAd.setNativeExpressListener(this);
            getAdObjectOrEmpty().onViewReady(nativeAd.getExpressView(activity));
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "getExpressView error", e);
            ErrorReporter.report(e, "-5331_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable ignore) {

            }
            nativeAd = null;
        }
    }

    @Override
    public void showInContainer(Activity act, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        try {
            nativeAd.setNativeExpressListener(this);
            View expressView = nativeAd.getExpressView(act);
            // A view can have only one parent, so it is detached from any earlier container before
            // being added here.
            if (expressView != null && expressView.getParent() != null) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }
            // Without caller layout params the view fills the container's width and wraps its
            // content height.
            container.addView(expressView, layoutParams == null ? new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ) : layoutParams);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "getExpressView error", e);
            ErrorReporter.report(e, "-5331_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onClick(View view) {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onClose() {
        // Closing the ad is reported to the ad object as completion.
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onShowFailed(int i, String s) {
        getAdObjectOrEmpty().reportFailure(i, s);
        getAdObjectOrEmpty().onError(i, s);
    }

    @Override
    public void onCreativeClick(View view) {
        // Creative clicks are reported the same way as ordinary clicks.
        getAdObjectOrEmpty().onClick();
    }
}
