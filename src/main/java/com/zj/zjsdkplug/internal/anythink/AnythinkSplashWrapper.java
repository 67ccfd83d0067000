/*
 * Wraps a loaded TopOn ATSplashAd as a SplashAdBase, so the SDK core can read its price, report
 * bidding results to the ad network and show it in a container. The nested ListenerAdapter is the
 * listener that AnythinkSplashAdapter passes to ATSplashAd. Once the load succeeds it is bound to
 * the wrapper and relays show, click and dismiss events to the wrapper's delegate. showIn needs a
 * live Activity, taken first from the stored reference and otherwise from the container's context.
 * onDestroy drops the ad and the Activity reference, after which isAdValid is false and getEcpm
 * returns 0.
 */
package com.zj.zjsdkplug.internal.anythink;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.basead.adx.api.IATAdxHandler;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adx.AdxBidHelper;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class AnythinkSplashWrapper extends SplashAdBase {
    public static final String ERROR_TAG = "-0271";
    public ATSplashAd splashAd;
    public SoftReference<Activity> activityRef;

    public AnythinkSplashWrapper(ATSplashAd splashAd, SoftReference<Activity> activityRef) {
        this.splashAd = splashAd;
        if (activityRef != null) {
            // A fresh SoftReference to the same Activity, so clearing it in onDestroy does not
            // clear the adapter's reference.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public int getEcpm() {

        if (splashAd != null) {
            try {
                ATAdStatusInfo adStatusInfo = splashAd.checkAdStatus();
                ATAdInfo atAdInfo = adStatusInfo.getATTopAdInfo();
                // Scales the top ad's eCPM by 100 and truncates it to int, so 2.5 becomes 250 and
                // 0.019 becomes 1; any throwable, including one from a null status or ad info, is
                // logged and 0 is returned.
                return (int) (atAdInfo.getEcpm() * 100);
            } catch (Throwable th) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", th);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        splashAd = null;
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) {
        if (splashAd != null) {
            // Nothing is sent when the ad, its top ad info or its ADX handler is absent.
            ATAdStatusInfo adStatusInfo = splashAd.checkAdStatus();
            ATAdInfo atAdInfo = adStatusInfo.getATTopAdInfo();
            if (atAdInfo != null) {
                IATAdxHandler adxHandler = atAdInfo.getAdxHandler();
                if (adxHandler != null) {
                    if (success) {
                        adxHandler.notifyWin(AdxBidHelper.buildWinPrice(record));
                    } else {
                        // 竞价失败，将失败原因与价格通知给 TopOn
                        Pair pair = AdxBidHelper.buildLossInfo(record);
                        Map extInfo = new HashMap<>();
                        // The record's rank is sent as a string under the bidding_name key,
                        // alongside the loss reason and price that AdxBidHelper derives from the
                        // record.
                        extInfo.put("bidding_name", String.valueOf(record.rank));
                        adxHandler.notifyLose((IATAdxHandler.LOSS_REASON) pair.first, (Double) pair.second, extInfo);
                    }
                }
            }
        }
    }

    @Override
    public boolean isAdValid() {

        // Valid only while the ad object is held and the SDK reports it ready, so it is false
        // after onDestroy.
        return splashAd != null && splashAd.isAdReady();
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }

        // Picks the Activity in this order: the stored reference, then the container's context if
        // it is an Activity. A finishing or destroyed candidate is skipped, and with none left the
        // delegate gets error 992012.
        Activity act = null;
        if (activityRef != null) {
            act = activityRef.get();
            if (act != null) {
                if (act.isFinishing() || act.isDestroyed()) {
                    act = null;
                }
            }
        }
        if (act == null) {
            Context ctx = container.getContext();
            if (ctx instanceof Activity) {
                act = (Activity) ctx;
                if (act.isFinishing() || act.isDestroyed()) {
                    act = null;
                }
            }
        }
        if (act == null) {
            getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
            return;
        } else {
            try {
                // Any throwable from showing is logged and reported to the delegate with code
                // 993002.
                splashAd.show(act, container);
            } catch (Throwable throwable) {
                Logger.errorWithStack(ERROR_TAG, "show error", throwable);
                ErrorReporter.report(throwable, ERROR_TAG + "_", getDelegateOrDefault(), 993002);

            }

        }

    }

    public static final class ListenerAdapter extends AnythinkSplashAdapter.SplashListener {

        public AnythinkSplashWrapper wrapper;

        public ListenerAdapter(AnythinkSplashAdapter o) {
            super(o);
        }

        @Override
        public void bindWrapper(AdWrapper adWrapper) {
            wrapper = (AnythinkSplashWrapper) adWrapper;
        }


        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            // Events that arrive before bindWrapper has run find wrapper null and are dropped.
            if (wrapper != null) {
                wrapper.getDelegateOrDefault().show();
            }
        }

        @Override
        public void onAdClick(ATAdInfo entity) {
            if (wrapper != null) {
                wrapper.getDelegateOrDefault().onClick();
            }
        }


        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            if (wrapper != null) {
                // Clears the wrapper after reporting completion, so a repeated dismiss is not
                // reported twice.
                wrapper.getDelegateOrDefault().onComplete();
                wrapper = null;
            }
        }
    }

}
