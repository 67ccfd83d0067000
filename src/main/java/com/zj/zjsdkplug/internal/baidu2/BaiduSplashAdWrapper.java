/*
 * Wraps a loaded Baidu SplashAd for the splash slot: it reports the ad's eCPM and readiness, sends
 * the bidding win or loss back to Baidu through BiddingReflector, and shows the ad in a container.
 * Once showIn runs, Baidu's callbacks arrive here instead of at the loader, and exposure, click
 * and dismissal are forwarded to the delegate. onDestroy releases the Baidu ad, after which
 * isAdValid is false and onBidResult does nothing.
 */
package com.zj.zjsdkplug.internal.baidu2;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class BaiduSplashAdWrapper extends SplashAdBase implements SplashInteractionListener {
    public static final String LOG_TAG = "-0041";

    /**
     * baidu ad data holder.
     */
    public SplashAd splashAd;

    /**
     * Builds codeId as a small JSON string from the request id and the dsp id. A value that is not
     * a String becomes empty, e.g. request_id "r1" with an Integer dp_id gives
     * {"rid":"r1","dspId":""}. Any exception leaves codeId unassigned here.
     */
    public BaiduSplashAdWrapper(SplashAd splashAd) {
        this.splashAd = splashAd;
        try {
            Object tmp1 = this.splashAd.getAdDataForKey("request_id");
            Object tmp2 = this.splashAd.getAdDataForKey("dp_id");
            super.codeId = String.format(Locale.getDefault(), "{\"rid\":\"%s\",\"dspId\":\"%s\"}", tmp1 instanceof String ? tmp1 : "", tmp2 instanceof String ? tmp2 : "");
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        if (splashAd != null) {
            if (win) {
                LinkedHashMap<String, Object> params = BidUtils.buildCommonLossMap(record);
                Throwable err = BiddingReflector.reportBiddingSuccess(splashAd, record.price, params);
                if (err != null) {
                    throw err;
                }
            } else {
                Pair<Integer, LinkedHashMap<String, Object>> params1 = BidUtils.buildAnythinkLoss(record);
                Pair<Integer, HashMap<String, Object>> params2 = new Pair<>(BidUtils.mapLossReasonCode(record), null);
                Throwable err = BiddingReflector.reportBiddingFail(splashAd, params1, params2);
                if (err != null) {
                    throw err;
                }
            }
        }
    }

    @Override
    public int getEcpm() {
        // Baidu gives the level as a string: "150" yields 150, while null or non-numeric text is
        // logged and the result stays 0.
        int type = 0;
        SplashAd wrapper = splashAd;
        if (wrapper != null) {
            try {
                type = Integer.parseInt(wrapper.getECPMLevel());
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        return type;
    }

    public void onADLoaded() {
        // nothing to do
    }

    public void onAdExposed() {
        getDelegateOrDefault().show();
    }

    public void onAdClick() {
        getDelegateOrDefault().onClick();
    }

    public void onAdDismissed() {
        getDelegateOrDefault().onComplete();
    }

    public void onAdPresent() {
        // SDK versions without onAdExposed report the exposure here instead
        try {
            SplashInteractionListener.class.getMethod("onAdExposed");
        } catch (NoSuchMethodException e) {
            onAdExposed();
        }
    }

    public void onLpClosed() {
        // nothing to do
    }

    public void onAdSkip() {
        // nothing to do
    }

    public void onAdFailed(String s) {
        // nothing to do
    }

    public void onAdCacheFailed() {
        // nothing to do
    }

    public void onAdCacheSuccess() {
        // nothing to do
    }

    @Override
    public void onDestroy() {
        // Destroy errors are swallowed so that the field is still cleared and later calls see no
        // ad.
        super.onDestroy();
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Throwable ignore) {
            }
            splashAd = null;
        }
    }

    /**
     * true is ad ready.
     */
    @Override
    public boolean isAdValid() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container == null) {
            // A null container is reported to the delegate without touching the ad.
            getDelegateOrDefault().onError(992011, "容器不能为空");
        } else {
            try {
                // Switching the listener to this wrapper before show takes the display callbacks
                // away from the loader that was registered when the SplashAd was built.
                splashAd.setListener(this);
                splashAd.show(container);
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "show error", e);
                ErrorReporter.report(e, "-0041_", getDelegateOrDefault(), 993002);
            }
        }
    }
}
