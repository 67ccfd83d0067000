/*
 * Wraps one Baidu express response as a draw-style ad on AdDrawBase, with its own error code
 * -5042. The constructor derives placementId from the response's request and DSP ids; bid results,
 * price and validity are read from or reported to the response. Rendering sets the expected size,
 * registers this object for interaction and dislike callbacks and starts the SDK render; those
 * callbacks drive show, click, error and completion on the object from getAdObjectOrEmpty. The
 * rendered flag, set only on render success, lets renderAd(Activity) skip a second render.
 * onDestroy removes the view from its parent, destroys the response and clears the field.
 */
package com.zj.zjsdkplug.internal.express;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.LinkedHashMap;
import java.util.Locale;

public class BaiduTemplateAd extends AdDrawBase implements ExpressResponse.ExpressInteractionListener, ExpressResponse.ExpressDislikeListener{

    /**
     * Cleared by onDestroy; the null checks below treat that as a destroyed ad.
     */
    public ExpressResponse expressResponse;
    public static final String ERROR_CODE = "-5042";

    /**
     * Becomes true only in onAdRenderSuccess and is never reset here.
     */
    public boolean rendered;

    public BaiduTemplateAd(ExpressResponse expressResponse) {
        this.expressResponse = expressResponse;
        // Failures are swallowed so the ad object is still built, just without the derived
        // placementId.
        try {
            Object reqId = expressResponse.getAdDataForKey("request_id");
            Object dpId = expressResponse.getAdDataForKey("dp_id");
            // Ids that are not Strings become empty, e.g. request_id null and dp_id "7" give
            // {"rid":"","dspId":"7"}.
            this.placementId = String.format(Locale.getDefault(), "{\"rid\":\"%s\",\"dspId\":\"%s\"}",
                    reqId instanceof String ? reqId : "", dpId instanceof String ? dpId : "");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBidResult(boolean won, @NonNull BidRecord bidder) throws Throwable {
        // After destroy no result is reported. A failure returned by BiddingReflector is rethrown
        // so the caller sees it.
        if (expressResponse != null) {
            if (won) {
                LinkedHashMap<String, Object> extMap = BidUtils.buildCommonLossMap(bidder);
                Throwable e = BiddingReflector.reportBiddingSuccess(expressResponse, bidder.price, extMap);
                if (e != null) {
                    throw e;
                }
            } else {
                // Loss reporting combines the pair from buildAnythinkLoss with the code from
                // mapLossReasonCode paired with null.
                Pair<Integer, LinkedHashMap<String, Object>> extMapInt = BidUtils.buildAnythinkLoss(bidder);
                Throwable e = BiddingReflector.reportBiddingFail(expressResponse, extMapInt, new Pair<>(BidUtils.mapLossReasonCode(bidder), null));
                if (e != null) {
                    throw e;
                }
            }
        }
    }

    @Override
    public int getEcpm() {
        if (expressResponse != null) {
            try {
                // For example "35" parses to 35; a null or non-numeric level is logged and 0 is
                // returned.
                return Integer.parseInt(expressResponse.getECPMLevel());
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        // False once destroyed, without calling into the SDK.
        return expressResponse != null && expressResponse.isReady(null);
    }

    /**
     * Public and final here, unlike the express wrapper. A size of 0 in either dimension skips
     * setExpectedSizePixel; listeners are attached before render() so render results come back to
     * this object.
     */
    public final void renderAd() {
        Pair<Integer, Integer> adSize = getAdObjectOrEmpty().getSize();
        if (adSize.first > 0 && adSize.second > 0) {
            try {
                this.expressResponse.setExpectedSizePixel(adSize.first, adSize.second);
            } catch (Throwable ignored) {
            }
        }
        this.expressResponse.setInteractionListener(this);
        this.expressResponse.setAdDislikeListener(this);
        this.expressResponse.render();
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            // 已渲染过则直接使用当前 View
            if (rendered) {
                // Reuses the view from a completed render; otherwise renders first and then passes
                // the current view on.
                getAdObjectOrEmpty().onViewReady(expressResponse.getExpressAdView());
            } else {
                renderAd();
                getAdObjectOrEmpty().onViewReady(expressResponse.getExpressAdView());
            }
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "getExpressAdView error", e);
            // Failures, including a call after destroy, are logged and reported as 993002 rather
            // than thrown.
            ErrorReporter.report(e, "-5042_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onAdExposed() {
        // Exposure reported by the SDK becomes the ad's show event.
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdRenderSuccess(View view, float v, float v1) {
        rendered = true;
    }

    @Override
    public void onAdRenderFail(View view, String message, int code) {
        // The SDK's code and message are passed through unchanged.
        getAdObjectOrEmpty().onError(code, message);
    }

    @Override
    public void onAdClick() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each cleanup step is guarded separately, so a failure detaching the view still lets the
        // response be destroyed.
        if (this.expressResponse != null) {
            try {
                View view = expressResponse.getExpressAdView();
                if (view != null) {
                    ViewParent parent = view.getParent();
                    if (parent != null) {
                        ((ViewGroup)parent).removeView(view);
                    }
                }
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_CODE, "destroy error", t);
            }

            try {
                expressResponse.destroy();
            } catch (Throwable ignored) {
            }

            // After this, isAdValid is false, getEcpm is 0 and onBidResult reports nothing.
            expressResponse = null;
        }
    }

    @Override
    public void onDislikeItemClick(String s) {
        // A dislike choice closes the ad via onComplete; the chosen reason is ignored.
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onDislikeWindowShow() {
    }
    @Override
    public void onDislikeWindowClose() {
    }
}
