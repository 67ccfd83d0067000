/*
 * Bridges a loaded SDK ad object to the rewarded ad base; the loader picks this holder for ad type
 * 1. It forwards SDK display events to the delegate, answers bid and eCPM queries, and releases
 * the SDK object on destroy. On close it signals cancel before completion.
 */
package com.zj.zjsdkplug.internal.qumeng;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class InteractionAdHolderAlt extends RewardedAdBase implements AdRequestParam.ADInteractionListener {
    public static final String logTag = "-2242";
    public IMultiAdObject adObject;

    public InteractionAdHolderAlt(IMultiAdObject adObject) {
        this.adObject = adObject;
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record){
        // Once onDestroy has nulled adObject, bid outcomes are dropped without any SDK call.
        if (adObject == null) return;
        if (win) {
            adObject.winNotice(record.price);
        } else {
            // Win and loss are distinct SDK calls: a win sends the record's price, a loss sends
            // its status plus a name pair built from the record.
            Pair<String, String> info = BidUtils.buildAdnNamePairAlt(record);
            adObject.lossNotice(record.status, info.first, info.second);
        }
    }

    @Override
    public int getEcpm() {
        if (adObject != null) {
            // Any Throwable from getECPM is logged under this class's tag and 0 is returned, the
            // same value used when adObject is null.
            try{
                return adObject.getECPM();
            }catch (Throwable e){
                Logger.errorWithStack(logTag, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onADExposed() {
        getDelegate().show();
    }

    @Override
    public void onAdClick() {
        getDelegate().onClick();
    }

    @Override
    public void onAdClose(Bundle data) {
        // The delegate receives onCancel before onComplete on every close, and the close Bundle is
        // ignored.
        getDelegate().onCancel();
        getDelegate().onComplete();
    }

    @Override
    public void onAdFailed(String msg) {
        // The SDK's msg is dropped; reportFailure and onError both get the fixed code 70001 and
        // the same text.
        getDelegate().reportFailure(70001, "onVideoError");
        getDelegate().onError(70001, "onVideoError");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adObject != null) {
            try{
                // Destroy errors are ignored so the reference is nulled in every case.
                adObject.destroy();
            }catch (Throwable ignored){
            }
            adObject = null;
        }
    }

    @Override
    public boolean isAdValid() {
        boolean available = (adObject != null);
        if (!available){
            return false;
        }
        try {
            // A throw here leaves available true from the null check.
            available = adObject.isValid();
        }catch (Throwable ignored){
        }
        return available;
    }
    @Override
    public void doShow(@NonNull Activity activity){
        try {
            // Registers this object as the interaction listener for the shown ad; any failure,
            // including a null adObject after destroy, is logged and reported with code 993002 and
            // the prefix "-2242_".
            adObject.showInteractionAd(activity, this);
        }catch (Throwable e){
            Logger.errorWithStack(logTag, "showInteractionAd error", e);
            ErrorReporter.report(e, "-2242_", getDelegate(), 993002);
        }
    }
}
