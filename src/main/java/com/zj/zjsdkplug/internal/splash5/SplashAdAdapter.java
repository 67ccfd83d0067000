/*
 * Adapts a QlickSplashAd to the SplashAdBase contract. The constructor copies the ad's creative id
 * into codeId when it is not blank, and getEcpm parses the ad's price string. showIn registers
 * this object as the ad's listener, then shows the ad, and the ad's click, show, skip and
 * time-over callbacks are forwarded to the delegate. onDestroy releases the ad and clears the
 * reference, so isAdValid then reports false.
 */
package com.zj.zjsdkplug.internal.splash5;

import android.view.View;
import android.view.ViewGroup;

import com.zj.adx.sdk.interf.QlickSplashAd;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;

public class SplashAdAdapter extends SplashAdBase implements QlickSplashAd.AdInteractionListener {

    public static final String LOG_TAG = "-0371";

    public QlickSplashAd splashAd;

    public SplashAdAdapter(QlickSplashAd splashAd) {
        this.splashAd = splashAd;
        try {
            String codeId = splashAd.getCreative_id();
            if (StringUtils.isNotBlank(codeId)) {
                super.codeId = codeId;
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isAdValid() {
        return splashAd != null;
    }

    @Override
    public int getEcpm() {
        if (splashAd != null) {
            try {
                // A price that is null or not a whole number, such as "12.5", throws here and is
                // logged, so the method returns 0.
                return Integer.parseInt(splashAd.getPrice());
            } catch (Throwable t) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        try {
            // The listener is set before show so that callbacks fired while showing reach the
            // delegate.
            splashAd.setSplashInteractionListener(this);
            splashAd.show(container);
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "getView error", t);
            ErrorReporter.report(t, "-0371_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Throwable ignored) {
            }
            splashAd = null;
        }
    }

    @Override
    public void onAdClicked(View view, int i) {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onAdTimeOver() {
        getDelegateOrDefault().onComplete();
    }

    /**
     * Skip and time-over both end in onComplete, so the delegate cannot tell them apart.
     */
    @Override
    public void onAdSkip() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onAdShow(View view, int i) {
        getDelegateOrDefault().show();
    }
}
