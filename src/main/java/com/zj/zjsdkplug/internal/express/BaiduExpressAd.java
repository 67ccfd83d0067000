/*
 * Wraps one Baidu express response as a native express ad. It reads the request and DSP ids into
 * placementId, answers price and validity queries, and reports bidding outcomes through
 * BiddingReflector. Rendering registers this object as the response's interaction and dislike
 * listener, and those callbacks forward exposure, click, render failure and dislike to the object
 * from getAdObjectOrEmpty. The rendered flag is set only by the render-success callback and is
 * read by renderAd(Activity) and showInContainer. onDestroy detaches the view, destroys the
 * response and clears the field, after which validity, price and bid reporting take their null
 * branches.
 */
package com.zj.zjsdkplug.internal.express;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.LinkedHashMap;
import java.util.Locale;

public class BaiduExpressAd extends AdNativeExpressBase implements ExpressResponse.ExpressInteractionListener, ExpressResponse.ExpressDislikeListener {

    /**
     * Null after onDestroy; the methods that check it treat null as a destroyed ad.
     */
    public ExpressResponse expressResponse;
    /**
     * Tags log entries from this class; the report prefix "-5041_" used below carries the same
     * digits.
     */
    public static final String ERROR_CODE = "-5041";

    /**
     * Set only by onAdRenderSuccess, so until that callback arrives each render or show call
     * starts a new render.
     */
    public boolean rendered;

    public BaiduExpressAd(ExpressResponse expressResponse) {
        this.expressResponse = expressResponse;
        // Any failure here is swallowed, so a malformed response still yields an ad object, only
        // without the derived placementId.
        try {
            Object reqId = expressResponse.getAdDataForKey("request_id");
            Object dpId = expressResponse.getAdDataForKey("dp_id");
            // Any id that is not a String becomes empty, e.g. request_id "abc" with dp_id 42 gives
            // {"rid":"abc","dspId":""}.
            this.placementId = String.format(Locale.getDefault(),  "{\"rid\":\"%s\",\"dspId\":\"%s\"}",
                    reqId instanceof String ? reqId : "", dpId instanceof String ? dpId : "");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBidResult(boolean won, @NonNull BidRecord bidder) throws Throwable {
        // Does nothing once destroyed. BiddingReflector returns a failure instead of throwing it,
        // so it is rethrown here to reach the caller through the declared throws clause.
        if (expressResponse != null) {
            if (won) {
                // A win is reported with the bidder's price and the map built by
                // buildCommonLossMap.
                LinkedHashMap<String, Object> extMap = BidUtils.buildCommonLossMap(bidder);
                Throwable e = BiddingReflector.reportBiddingSuccess(expressResponse, bidder.price, extMap);
                if (e != null) {
                    throw e;
                }
            } else {
                // A loss passes the pair from buildAnythinkLoss plus a pair of the code from
                // mapLossReasonCode and null.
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
                // The SDK gives the eCPM as a string: "120" yields 120, while a blank or
                // non-numeric value is logged and falls through to 0.
                return Integer.parseInt(expressResponse.getECPMLevel());
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        // A destroyed ad is invalid without calling the SDK; otherwise isReady is asked with a
        // null argument.
        return expressResponse != null && expressResponse.isReady(null);
    }

    /**
     * The expected size is passed only when both sides are positive, e.g. 0x300 leaves the SDK
     * default, and a failure there does not stop rendering. Listeners are set before render() so
     * the render callbacks reach this object.
     */
    private void renderAd() {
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
                // With a finished render the existing view is handed over; otherwise a render is
                // started and the view is fetched right after render() returns.
                getAdObjectOrEmpty().onViewReady(expressResponse.getExpressAdView());
            } else {
                renderAd();
                getAdObjectOrEmpty().onViewReady(expressResponse.getExpressAdView());
            }
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "getExpressAdView error", e);
            // Any failure, including a null response after destroy, is logged and reported with
            // code 993002 instead of propagating.
            ErrorReporter.report(e, "-5041_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        try {
            // Starts a render unless one has already succeeded.
            if (!this.rendered) {
                renderAd();
            }

            View view = expressResponse.getExpressAdView();
            // A null view is reported as error 993006 and nothing is added.
            if (view == null) {
                getAdObjectOrEmpty().onError(993006, "getExpressAdView return null");
                return;
            }

            // 已经有 ad 在容器中了，不做处理
            if (view.getParent() == container) {
                return;
            }

            // 如果 ad 已在其他容器中，先从旧容器移除
            if (view.getParent() != null) {
                // If removal from the old parent fails, the method returns without adding the
                // view, so it is not added while another parent still holds it. Without caller
                // params the view fills the width and wraps its height.
                try {
                    ((ViewGroup) view.getParent()).removeView(view);
                } catch (Throwable ignored) {
                    return;
                }
            }

            // 添加新的视图到容器中
            container.addView(view, layoutParams == null ? new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ) : layoutParams);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "getExpressAdView error", e);
            ErrorReporter.report(e, "-5041_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onAdExposed() {
        // SDK exposure is forwarded as the ad's show event.
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdRenderSuccess(View view, float v, float v1) {
        // Only a successful render sets the flag; the view and size arguments are unused.
        rendered = true;
    }

    @Override
    public void onAdRenderFail(View view, String message, int code) {
        // Render failure is forwarded with the SDK's code and message unchanged.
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

        // The view is detached before the response is destroyed; each step has its own try so a
        // failure in one does not skip the other.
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

            // Clearing the field makes later calls take their null branches: isAdValid returns
            // false, getEcpm returns 0 and onBidResult does nothing.
            expressResponse = null;
        }
    }

    @Override
    public void onDislikeItemClick(String s) {
        // Picking a dislike reason ends the ad through onComplete; the reason text is not used.
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onDislikeWindowShow() {
    }
    @Override
    public void onDislikeWindowClose() {
    }
}
