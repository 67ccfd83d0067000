/*
 * Adapts one Tanx express feed ad to the SDK's express-ad base. It reports the ad's bid price as
 * eCPM, forwards bidding outcomes to the Tanx loader that produced the ad, and renders the Tanx
 * view either through the base ad object or directly into a caller's container. Both rendering
 * paths register this object as the feed listener before asking for the view, so show, click,
 * close and error events reach the ad object. onDestroy destroys the Tanx ad and drops both
 * references, after which isAdValid returns false.
 */
package com.zj.zjsdkplug.internal.tanxfeed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

///
///Tanx信息流渲染广告
///
public class TanxFeedAd extends AdNativeExpressBase implements ITanxFeedExpressAd.OnFeedAdListener {

    public static final String LOG_TAG = "-5221";
    public ITanxFeedExpressAd ad;
    public ITanxAdLoader loader;

    public TanxFeedAd(ITanxFeedExpressAd ad, ITanxAdLoader loader) {
        this.ad = ad;
        this.loader = loader;
    }

    @Override
    public int getEcpm() {
        if (ad != null) {
            try {
                // The bid price is truncated to int; any failure here is logged and results in 0.
                long ecpm = ad.getBidInfo().getBidPrice();///ecpm
                return (int) ecpm;
            } catch (Throwable t) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    /**
     * Does nothing once onDestroy has cleared ad or loader. Otherwise it updates the ad's bidding
     * info with the result and sends the ad back to its loader in a one-element list; the loader's
     * reply is only logged.
     */
    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord bidRecord) throws Throwable {
        if (this.ad != null && this.loader != null) {
            TanxBiddingInfo tanxBiddingInfo = this.ad.getBiddingInfo();
            tanxBiddingInfo.setWinPrice(bidRecord.status);
            tanxBiddingInfo.setBidResult(isSuccess);
            this.ad.setBiddingResult(tanxBiddingInfo);
            List<ITanxFeedExpressAd> ads = new ArrayList<>();
            ads.add(this.ad);
            this.loader.biddingResult(ads, new ITanxRequestLoader.OnBiddingListener<ITanxFeedExpressAd>() {
                @Override
                public void onResult(List<ITanxFeedExpressAd> list) {
                    Logger.logChunked("ZjSdk", Logger.formatTag(LOG_TAG, "onBiddingResult"));
                }
            });
        }
    }

    @Override
    public boolean isAdValid() {
        return this.ad != null;
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            this.ad.setOnFeedAdListener(this);
            View view = this.ad.getAdView(activity);
            super.getAdObjectOrEmpty().onViewReady(view);
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "getAdView error", t);
            // Failures are logged and also reported against the ad object.
            ErrorReporter.report(t, LOG_TAG + "_", super.getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        try {
            this.ad.setOnFeedAdListener(this);
            View view = this.ad.getAdView(activity);
            // Without caller params, the view fills the container's width and wraps its height.
            ViewGroup.LayoutParams layoutParams = (params == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : params);
            container.addView(view, layoutParams);
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "getAdView error", t);
            ErrorReporter.report(t, LOG_TAG + "_", super.getAdObjectOrEmpty(), 993002);
        }
    }

    /**
     * The base teardown runs first; if the Tanx destroy throws, the error is ignored so the
     * references are still cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.ad != null) {
            try {
                this.ad.destroy();
            } catch (Throwable t) {
            }
            this.ad = null;
        }
        this.loader = null;
    }

    @Override
    public void onAdShow(ITanxAd iTanxAd) {
        super.getAdObjectOrEmpty().show();
    }

    @Override
    public void onClick(ITanxAd iTanxAd) {
        super.getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdClose(ITanxAd iTanxAd) {
        // A Tanx close is reported to the ad object as completion.
        super.getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onError(String s) {
        // The Tanx error text is forwarded with the fixed code 993006.
        super.getAdObjectOrEmpty().onError(993006, s);
    }

    @Override
    public void onExposureCommitSuccess(ITanxAd iTanxAd) {
    }

    @Override
    public void onClickCommitSuccess(ITanxAd iTanxAd) {
    }

}
