/*
 * Wraps one rendered CSJSplashAd for display and relays its show, click and close events to the
 * delegate inherited from SplashAdBase. showIn registers this object as the ad's listener right
 * before showSplashView, so events only flow after a show attempt. onDestroy drops the ad, after
 * which isAdValid reports false.
 */
package com.zj.zjsdkplug.internal.csj;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class SplashAdWrapper extends SplashAdBase implements CSJSplashAd.SplashAdListener {

    public static final String TAG = "-0031";

    public CSJSplashAd splashAd;

    public SplashAdWrapper(CSJSplashAd ad) {
        this.splashAd = ad;

        // When present, request_id from the media extra info becomes codeId; any exception here is
        // swallowed, so construction does not fail on missing extras.
        try {
            Map<String, Object> extras = ad.getMediaExtraInfo();
            if (null != extras) {
                Object reqId = extras.get("request_id");
                if (null != reqId) {
                    this.codeId = reqId.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isAdValid() {
        return null != splashAd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.splashAd = null;
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        // Every close is reported as completion, whatever closeType says.
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        getDelegateOrDefault().show();
    }

    @Override
    public void showIn(ViewGroup container) {
        if (null == container) {
            getDelegateOrDefault().onError(992011, "\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        // Once onDestroy has nulled splashAd, these calls throw and end in the catch, which logs
        // the error and reports it to the delegate.
        try {
            splashAd.setSplashAdListener(this);
            splashAd.showSplashView(container);
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "showSplashView error", e);
            ErrorReporter.report(e, "-0031_", getDelegateOrDefault(), 993002);
        }
    }
}
