/*
 * Adapts one loaded QlickInteractionAd to the rewarded-ad base class, reusing the same load, price
 * and show steps as the interstitial wrapper. doShow registers this object as the SDK listener and
 * then shows the ad. SDK events then go to the base class's delegate. The difference is on
 * dismissal, which reports a cancel before the completion. onDestroy releases and drops the SDK
 * ad, so isAdValid and getEcpm then report false and 0.
 */
package com.zj.zjsdkplug.internal.interaction;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.adx.sdk.interf.QlickInteractionAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

public class InteractionAdPlainItem extends RewardedAdBase implements QlickInteractionAd.AdInteractionListener {

    /**
     * Log tag kept apart from the interstitial wrapper's, so errors can be told apart.
     */
    public static final String CODE = "-2372";
    public QlickInteractionAd ad;

    /**
     * 构建：适配器
     *
     * @param ad 广告对象
     */
    public InteractionAdPlainItem(@NonNull QlickInteractionAd ad) {
        this.ad = ad;

        // 尝试获取渠道 creativeId
        try {
            String creativeId = ad.getCreative_id();
            // Only a non-blank creative id replaces slotId. SDK exceptions are swallowed so the
            // wrapper is still usable.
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
                // Non-numeric or null prices throw, are logged and fall through to 0.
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
            // Registering first makes sure the show, click and dismiss callbacks arrive at this
            // wrapper.
            ad.setAdInteractionListener(this);
            ad.showInteractionAd(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(CODE, "showInterstitialAd error", e);
            // Show errors go to the delegate as code 993002 with this wrapper's prefix.
            ErrorReporter.report(e, "-2372_", getDelegate(), 993002);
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
        // Dismissal sends onCancel and then onComplete, in that order, so the delegate sees both
        // events for one close.
        getDelegate().onCancel();
        getDelegate().onComplete();
    }
}
