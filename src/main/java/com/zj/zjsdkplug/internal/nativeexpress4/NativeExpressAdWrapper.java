/*
 * Adapts a PtgNativeExpressAd to AdNativeExpressBase. It exposes the ad's eCPM and readiness,
 * forwards the SDK's show, click, dismiss and render-failure callbacks to the object returned by
 * getAdObjectOrEmpty, and reports bidding results back to the SDK. The rendered view is either
 * handed over through onViewReady or added directly to a caller's container. The wrapper registers
 * itself as the interaction listener in renderAd and showInContainer. After onDestroy releases the
 * SDK ad and clears expressAd, isAdValid is false, getEcpm returns 0 and onBidResult does nothing.
 */
package com.zj.zjsdkplug.internal.nativeexpress4;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.adsdk.lib.interf.NativeAdvertData;
import com.zj.adsdk.lib.interf.PtgNativeExpressAd;
import com.zj.adsdk.lib.model.AdBidLossReason;
import com.zj.adsdk.lib.model.AdError;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class NativeExpressAdWrapper extends AdNativeExpressBase implements PtgNativeExpressAd.AdInteractionListener {

    public static final String WRAPPER_TAG = "-4351";

    public PtgNativeExpressAd expressAd;

    public NativeExpressAdWrapper(PtgNativeExpressAd ad) {
        this.expressAd = ad;
        try {
            NativeAdvertData data = ad.getAdvertData();
            if (data != null) {
                // placementId is taken from the advert data's aid; it stays unset when the data is
                // null or reading it throws.
                this.placementId = String.valueOf(data.getAid());
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (expressAd != null) {
                // toIntExact throws when the value is outside the int range; that is logged and 0
                // is returned, the same result as for a null ad.
                return Math.toIntExact(expressAd.getEcpm());
            }
        } catch (Throwable ignore) {
            Logger.errorWithStack(WRAPPER_TAG, "getECPM error", ignore);
        }
        return 0;
    }

    @Override
    public void onAdShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdClicked() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdDismiss() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onRenderFail(AdError adError) {
        // A render failure is first reported and then raised as an error on the ad object, both
        // times with the SDK's code and message.
        getAdObjectOrEmpty().reportFailure(adError.getErrorCode(), adError.getMessage());
        getAdObjectOrEmpty().onError(adError.getErrorCode(), adError.getMessage());
    }

    @Override
    public void onRenderSuccess(View view) {
    }

    @Override
    public boolean isAdValid() {
        return this.expressAd != null && this.expressAd.isReady();
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            // The listener is set before render() so that callbacks fired during rendering, such
            // as onRenderFail, reach this wrapper.
            this.expressAd.setExpressInteractionListener(this);
            this.expressAd.render();
            // The view is handed over right after render() returns, without waiting for
            // onRenderSuccess, which does nothing.
            getAdObjectOrEmpty().onViewReady(this.expressAd.getExpressAdView());
        } catch (Throwable ignore) {
            Logger.errorWithStack(WRAPPER_TAG, "getExpressAdView error", ignore);
            ErrorReporter.report(ignore, WRAPPER_TAG + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup srcViewGroup, @Nullable ViewGroup.LayoutParams layoutParams) {
        try {
            this.expressAd.setExpressInteractionListener(this);
            this.expressAd.render();
            View expressAdView = this.expressAd.getExpressAdView();
            if (expressAdView == null) {
                getAdObjectOrEmpty().onError(993006, "getExpressAdView return null");
                return;
            }
            // If the view is already in this container, nothing is done, so a repeated call does
            // not add it twice.
            if (expressAdView.getParent() != null && expressAdView.getParent() == srcViewGroup) {
                // 已经添加过了
                return;
            }
            // A view can have only one parent, so it is detached from its old container first; if
            // that throws, the method gives up without reporting.
            if (expressAdView.getParent() != null) {
                try {
                    ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
                } catch (Throwable ignore) {
                    return;
                }
            }
            ViewGroup.LayoutParams currentParams = srcViewGroup.getLayoutParams();
            // Width rules: a container with no params and a caller width that is missing or not
            // positive gets MATCH_PARENT by WRAP_CONTENT. A container width of WRAP_CONTENT with
            // no positive caller width fails with 993012. A container at MATCH_PARENT or a fixed
            // width, or any positive caller width, goes on to addView.
            if ((currentParams == null) && (layoutParams == null || layoutParams.width <= 0)) {
                // 容器和传入参数都未指定宽度，使用默认布局参数
                srcViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if ((currentParams == null || currentParams.width <= 0 && currentParams.width != ViewGroup.LayoutParams.MATCH_PARENT)
                    && (layoutParams == null || layoutParams.width <= 0)) {
                getAdObjectOrEmpty().onError(993012, "容器LayoutParams的width需要为MATCH_PARENT或固定值");
                return;
            }
            // 添加广告视图
            srcViewGroup.addView(expressAdView, layoutParams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams);
        } catch (Throwable ignore) {
            Logger.errorWithStack(WRAPPER_TAG, "getExpressAdView error", ignore);
            ErrorReporter.report(ignore, WRAPPER_TAG + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.expressAd != null) {
            try {
                // A throw from destroy() is swallowed so that expressAd is still cleared below.
                this.expressAd.destroy();
            } catch (Throwable ignore) {
            }
            this.expressAd = null;
        }
    }

    @Override
    public void onBidResult(boolean win, final @NonNull BidRecord bidRecord) throws Throwable {
        if (this.expressAd == null) {
            return;
        }
        if (win) {
            // notify bid win
            this.expressAd.notifyBidWin(bidRecord.status, bidRecord.price);
        } else {
            // notify bid loss
            this.expressAd.notifyBidLoss((AdBidLossReason) BidUtils.buildAdLossReason(bidRecord));
        }
    }
}
