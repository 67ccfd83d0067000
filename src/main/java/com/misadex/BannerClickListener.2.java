/*
 * Handles a click on a banner ad: when the banner has ad info and its view is visible, it marks
 * the ad clicked, reports a "click" event, lets AdClickHandler act on the ad and then tells the
 * banner's listener. Any Throwable along the way is logged and swallowed, so a failing report or
 * handler never reaches the caller.
 */
package com.misadex;

import android.view.View;

import com.zj.misadex.api.BannerAdListener;

import java.util.HashMap;

public final class BannerClickListener implements AdClickCallback {
    public final BannerAd banner;

    public BannerClickListener(BannerAd banner) {
        this.banner = banner;
    }

    @Override
    public final void onClick() {
        try {
            if (this.banner.adInfo != null) {
                View adView = this.banner.adView;
                // Visibility 0 is View.VISIBLE; clicks while the banner is invisible or gone are
                // ignored.
                if (adView != null && adView.getVisibility() == 0) {
                    AdInfo adInfo = this.banner.adInfo;
                    adInfo.clicked = "1";
                    if (adInfo != null) {
                        adInfo.eventReporter = new AdEventReporter();
                        AdEventReporter.report(adInfo, "click", new HashMap<>());
                    }
                    AdClickHandler.handle(this.banner.adInfo);
                    BannerAdListener bannerAdEventListener = this.banner.listener;
                    if (bannerAdEventListener != null) {
                        bannerAdEventListener.onBannerAdClick();
                    }
                }
            }
        } catch (Throwable th) {
            LogUtil2.logError(th);
        }
    }
}
