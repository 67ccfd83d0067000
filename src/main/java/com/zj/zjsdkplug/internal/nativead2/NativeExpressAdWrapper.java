/*
 * Wraps a loaded native express ad so the shared ad pipeline can bid on it, render it and tear it
 * down. It registers itself as the ad's interaction listener when rendering and forwards clicks,
 * shows, dismissals and render failures to the ad object. expressAd is the shared state: onDestroy
 * nulls it, which makes isAdValid false and turns onBidResult into a no-op.
 */
package com.zj.zjsdkplug.internal.nativead2;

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

/**
 * 原生模板广告包装
 *
 */
public class NativeExpressAdWrapper extends AdNativeExpressBase implements PtgNativeExpressAd.AdInteractionListener {
    public static final String RENDER_ERROR_TAG = "-5351";

    /**
     * Set once in the constructor and cleared only by onDestroy.
     */
    public PtgNativeExpressAd expressAd;

    public NativeExpressAdWrapper(PtgNativeExpressAd expressAd) {
        this.expressAd = expressAd;

        // placementId is taken from the advert id only when advert data exists; if the lookup
        // fails, the inherited value is kept.
        try{
            NativeAdvertData advertData = expressAd.getAdvertData();
            if(advertData != null){
                placementId = String.valueOf(advertData.getAid());
            }
        }catch (Throwable ignore){}
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord bidRecord) throws Throwable {
        // After onDestroy there is no ad left to notify, so bid results are dropped.
        if (expressAd == null) {
            return;
        }

        if (isWin) {
            //通知竞胜
            expressAd.notifyBidWin(bidRecord.status, bidRecord.price);
        } else {
            //通知竞败
            expressAd.notifyBidLoss((AdBidLossReason) BidUtils.buildAdLossReason(bidRecord));
        }
    }

    @Override
    public int getEcpm() {
        try {
            // toIntExact throws for values outside int range, for example 3000000000, and that
            // case is logged and reported as an eCPM of 0.
            return expressAd != null ? Math.toIntExact(expressAd.getEcpm()) : 0;
        } catch (Throwable e) {
            Logger.errorWithStack(RENDER_ERROR_TAG, "getECPM error", e);
            return 0;
        }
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
        // The failure is reported first and then raised as an error, both with the SDK's code and
        // message.
        getAdObjectOrEmpty().reportFailure(adError.getErrorCode(), adError.getMessage());
        getAdObjectOrEmpty().onError(adError.getErrorCode(), adError.getMessage());
    }

    @Override
    public void onRenderSuccess(View view) {
    }

    @Override
    public void onAdShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first; the SDK ad is then destroyed with errors ignored, and the
        // field is cleared even if destroy throws.
        super.onDestroy();

        try {
            if (null != expressAd) {
                expressAd.destroy();
            }
        } catch (Throwable ignore) {
        }
        expressAd = null;
    }

    @Override
    public boolean isAdValid() {
        return null != expressAd && expressAd.isReady();
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            // The listener must be set before render() so render and interaction callbacks reach
            // this wrapper; any throw, including a call after onDestroy, is reported as 993002.
            expressAd.setExpressInteractionListener(this);
            expressAd.render();
            View view = expressAd.getExpressAdView();
            getAdObjectOrEmpty().onViewReady(view);
        } catch (Throwable e) {
            Logger.errorWithStack(RENDER_ERROR_TAG, "getExpressAdView error", e);
            ErrorReporter.report(e, RENDER_ERROR_TAG + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        try {
            expressAd.setExpressInteractionListener(this);
            expressAd.render();
            View view = expressAd.getExpressAdView();
            if (null == view) {
                getAdObjectOrEmpty().onError(993006, "getExpressAdView return null");
                return;
            }
            // If the view is already in this container, it is left as is and not added a second
            // time.
            if (view.getParent() != null && view.getParent() == container) {
                return;
            }
            // A view attached elsewhere is detached first; if removal throws, the method returns
            // without adding it or reporting an error.
            if (view.getParent() != null) {
                //返回view已经被使用，需要从父容器移除
                try {
                    ((ViewGroup) view.getParent()).removeView(view);
                } catch (Throwable e) {
                    return;
                }
            }
            //container的LayoutParams未设置时，尝试设置
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            // With no container params and no positive caller width, the container is given
            // match-parent width; if the container width is WRAP_CONTENT (-2) and there are no
            // caller params, error 993012 is raised, while a caller width of 300 skips both
            // branches.
            if (containerParams == null && (params == null || params.width <= 0)) {
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if ((containerParams == null || (containerParams.width <= 0 && containerParams.width != ViewGroup.LayoutParams.MATCH_PARENT))
                    && (params == null || params.width <= 0)) {
                getAdObjectOrEmpty().onError(993012, "容器LayoutParams的width需要为MATCH_PARENT或固定值");
                return;
            }
            // The caller's params are used when given, otherwise match-parent width and
            // wrap-content height.
            container.addView(view, params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable e) {
            Logger.errorWithStack(RENDER_ERROR_TAG, "getExpressAdView error", e);
            ErrorReporter.report(e, RENDER_ERROR_TAG + "_", getAdObjectOrEmpty(), 993002);
        }
    }
}
