/*
 * Adapts a loaded Fission interstitial to InterstitialAdBase, with the same structure as
 * FissionInterstitialAlt but using the interstitial delegate. doShow attaches this object as the
 * interaction listener and shows the ad. The listener methods forward events to getDelegate(), and
 * bid and eCPM calls go straight to the ad. onDestroy destroys and drops the ad; after that
 * isAdValid returns false, bid results are ignored and getEcpm returns 0.
 */
package com.zj.zjsdkplug.internal.fission4;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;

public class FissionInterstitialStd extends InterstitialAdBase implements IFissionInterstitial.InterstitialInteractionListener {
    public static final String TAG = "-2331";
    public IFissionInterstitial ad;

    public FissionInterstitialStd(IFissionInterstitial ad) {
        this.ad = ad;
        // If reading the sid throws or the sid is blank, the inherited slotId is kept.
        try {
            String sid = ad.getSid();
            if (StringUtils.isNotBlank(sid)) {
                this.slotId = sid;
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) throws Throwable {
        if (ad == null) {
            return;
        }
        // The status goes over as its string form, and a failure passes an empty reason.
        if (success) {
            ad.onBidSuccess(String.valueOf(record.status));
        } else {
            ad.onBidFail(String.valueOf(record.status), "");
        }
    }

    @Override
    public int getEcpm() {
        // Stays 0 when the ad has been released or reading the eCPM throws.
        int eCPM = 0;
        if (ad != null) {
            try {
                eCPM = ad.getECpm();
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return eCPM;
    }

    @Override
    public void onClick(View view) {
        getDelegate().onClick();
    }

    @Override
    public void onClose() {
        // Closing reports only completion, with no cancel event.
        getDelegate().onComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            try {
                // ad is set to null even if destroy throws, so isAdValid then returns false.
                ad.destroy();
            } catch (Throwable ignored) {}
            ad = null;
        }
    }

    @Override
    public void onShow() {
        getDelegate().show();
    }

    @Override
    public void onShowFailed(int code, String msg) {
        // The failure is reported first, and then onError reaches the delegate.
        getDelegate().reportFailure(code, msg);
        getDelegate().onError(code, msg);
    }

    @Override
    public boolean isAdValid() {
        return ad != null;
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // Registering before showing makes sure the ad's callbacks come to this adapter; any
            // throw is logged and reported to the delegate with code 993002.
            ad.setInterstitialInteractionListener(this);
            ad.showInterstitial(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "showInterstitialAd error", e);
            ErrorReporter.report(e, "-2331_", getDelegate(), 993002);
        }
    }
}
