/*
 * Wraps one loaded QlickInteractionAd as an interstitial and maps its price, show, click and
 * dismiss events onto the delegate from the base class. The constructor uses the SDK creative id
 * as slotId when one is present. doShow registers this object as the ad's listener and then shows
 * the ad. onDestroy releases the SDK ad and drops it, after which isAdValid is false and getEcpm
 * returns 0.
 */
package com.zj.zjsdkplug.internal.interaction;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.adx.sdk.interf.QlickInteractionAd;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * 插全屏：单个广告
 */
public class InteractionAdItem extends InterstitialAdBase implements QlickInteractionAd.AdInteractionListener {

    /**
     * Log tag for errors raised by this wrapper.
     */
    public static final String CODE = "-2371";
    public QlickInteractionAd ad;

    /**
     * 构建：适配器
     *
     * @param ad 广告对象
     */
    public InteractionAdItem(@NonNull QlickInteractionAd ad) {
        this.ad = ad;

        // 尝试获取渠道 creativeId
        try {
            String creativeId = ad.getCreative_id();
            // A blank or missing creative id leaves the inherited slotId unchanged, and any SDK
            // error here is ignored so construction still succeeds.
            if (StringUtils.isNotBlank(creativeId)) {
                slotId = creativeId;
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean isAdValid() {
        return ad != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            try {
                ad.destroy();
            } catch (Throwable ignore) {
            }
            ad = null;
        }
    }

    @Override
    public int getEcpm() {
        if (ad != null) {
            try {
                // The price comes back as a string, so a value such as "12.5", an empty string or
                // null fails to parse and is logged, and the method returns 0.
                return Integer.parseInt(ad.getPrice());
            } catch (Throwable e) {
                Logger.errorWithStack(CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The listener must be set before showing, or onAdShow, onAdClicked and onAdDismiss
            // would not reach the delegate.
            ad.setAdInteractionListener(this);
            ad.showInteractionAd(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(CODE, "showInterstitialAd error", e);
            // A show failure is reported to the delegate with code 993002 instead of being thrown
            // to the caller.
            ErrorReporter.report(e, "-2371_", getDelegate(), 993002);
        }
    }

    @Override
    public void onAdShow() {
        getDelegate().show();
    }

    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onAdDismiss() {
        // For an interstitial, dismissal is treated as a normal completion.
        getDelegate().onComplete();
    }
}
