/*
 * Wraps one loaded ad for a slot. It ties an AdWrapper callback to the slot, the request info and
 * the report params, passes lifecycle events to that callback as numbered onEvent codes, and sends
 * matching reports through AdReportData and FrequencyLimiter. Bidding state lives in bidReported
 * and bidFailed, and a winning controller hands the same BidRecord to its subControllers with
 * selected set to false. The finished flag makes show reporting happen once, while special ad
 * types may still fire the callback again. Reward checks and extra-data fetches run through
 * PushManager2, whose callbacks write back into the shared request object.
 */
package com.zj.zjsdkplug.internal.adcontrol;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.cache.BidResultBuilder;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.http.DataRequest;
import com.zj.zjsdkplug.internal.http.RewardRequest;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.adloader2.StatusProbe;
import com.zj.zjsdk.api.i.IObject;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.util.AdNameNormalizer;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.util.List;

public class AdController {
    public static final String TAG = "PA";

    public final AdUnit adSlot;
    public final boolean isSpecial;

    public final boolean reportEnabled;

    public AdWrapper callback;

    public List<AdController> subControllers;

    public AdReportData.RequestInfo request;

    public String requestId;

    /**
     * Stays null until computePrice first runs. After that the stored value is returned even if
     * the callback's eCPM later changes.
     */
    public Integer cachedPrice = null;

    public AdReportParams adInfo;

    /**
     * Set by show and onLoadError. It gates repeat reporting there and makes isValid fail for ads
     * that are not special.
     */
    public boolean finished;

    public boolean bidReported;

    public boolean bidFailed;

    /**
     * Creation time used by isValid to enforce a lifetime of 1,800,000 ms, which is 30 minutes.
     */
    public final long createTime = System.currentTimeMillis();

    /**
     * Builds an empty AdUnit and no callback, so isValid on such an instance returns false.
     */
    public AdController() {
        this.adSlot = new AdUnit();
        this.isSpecial = false;
        this.reportEnabled = true;
    }

    /**
     * A null callback throws InvalidParameterException. With a null loader the slot, adInfo and
     * request are null and requestId is never assigned. The callback is bound to this controller
     * before it is stored.
     */
    public AdController(BaseAdLoader loader, AdWrapper callback) throws InvalidParameterException {
        if (callback == null) {
            throw new InvalidParameterException("obj2 is null");
        }
        if (loader != null) {
            this.adSlot = loader.adUnit;
            this.adInfo = loader.adInfo;
            AdReportData.RequestInfo info = AdReportData.RequestInfo.copyOf(loader.getRequestInfo());
            this.request = info;
            this.requestId = info.reqId;
            int adType = info.adType;
            // these ad types may be shown again after the first show
            this.isSpecial = adType == 4 || adType == 5 || adType == 6 || adType == 7;
            // reportEnabled is false only when the slot's "co" value equals 1, and then onClick
            // sends neither the click report nor the callback event.
            this.reportEnabled = this.adSlot.ext.getInt("co") != 1;
        } else {
            this.adSlot = null;
            this.adInfo = null;
            this.request = null;
            this.isSpecial = false;
            this.reportEnabled = true;
        }
        callback.bind(this);
        this.callback = callback;
    }

    public static AdController create() {
        return new AdController();
    }

    public static AdReportData.RequestInfo requestOf(AdController controller) {
        return controller.request;
    }

    /**
     * If no bid success was reported yet, it reports one with null info, so the winner result goes
     * out once. needReport then also sends event 8.
     */
    public void finishBid(boolean needReport) {
        if (!bidReported) {
            onBidSuccess((BidSuccessInfo) null);
        }
        if (needReport) {
            AdReportData.reportEvent(request, adSlot, 8);
        }
    }

    /**
     * bidReported makes repeat calls no-ops. This controller receives selected=true and each
     * sub-controller receives false with the same record.
     */
    public final void onBidSuccess(BidSuccessInfo callback2) {
        if (!bidReported) {
            bidReported = true;
            BidRecord result = BidResultBuilder.buildBidResult(true, this, subControllers, callback2, null);
            dispatchBidResult(true, result);
            if (subControllers != null) {
                for (AdController subController : subControllers) {
                    subController.dispatchBidResult(false, result);
                }
            }
        }
    }

    /**
     * No guard here: each call rebuilds and dispatches the record again, and every controller,
     * this one included, gets selected=false. Setting bidFailed makes isValid false from then on.
     */
    public final void onBidFailed(@NonNull BidFailedReason failedReason) {
        bidFailed = true;
        BidRecord result = BidResultBuilder.buildBidResult(false, this, subControllers, null, failedReason);
        dispatchBidResult(false, result);
        if (subControllers != null) {
            for (AdController subController : subControllers) {
                subController.dispatchBidResult(false, result);
            }
        }
    }

    public final void dispatchBidResult(boolean selected, @NonNull BidRecord result) {
        // Only header-bidding slots (ext.isHb()) with a callback receive results. A throwing
        // callback is logged and swallowed, so the loops in onBidSuccess and onBidFailed still
        // reach every sub-controller.
        if (callback != null && adSlot != null && adSlot.ext.isHb()) {
            try {
                callback.onBidResult(selected, result);
            } catch (Throwable th) {
                Logger.errorWithStack(TAG, "invoke bid ret error", th);
            }
        }
    }

    public final boolean isValid() {
        // For example, a special ad created 29 minutes ago and already shown passes these checks,
        // and the callback's isAdValid then decides. If that call throws, the earlier true result
        // stands.
        boolean valid = !this.bidFailed && (!this.finished || this.isSpecial) && this.callback != null && System.currentTimeMillis() - this.createTime < 1800000L;
        if (valid) {
            try {
                valid = this.callback.isAdValid();
            } catch (Throwable th) {
                /* ignore it */
            }
        }
        return valid;
    }

    public final boolean isReady() {
        return this.adSlot.ext.isReady();
    }

    /**
     * The first call tells BiddingAd sub-controllers the winner was shown and reports the show.
     * Header-bidding slots report it with computePrice, others with event 2. Later calls fire only
     * callback event 4, and only for special ads.
     */
    public void show() {
        if (!this.finished || this.isSpecial) {
            if (!this.finished) {
                if (this.subControllers != null && !this.subControllers.isEmpty()) {
                    for (AdController subController : this.subControllers) {
                        if (subController.callback instanceof BiddingAd) {
                            ((BiddingAd) subController.callback).onWinnerShow();
                        }
                    }
                }
                if (adSlot.ext.isHb()) {
                    AdReportData.reportBidShow(request, adSlot, computePrice());
                } else {
                    AdReportData.reportEvent(request, adSlot, 2);
                }
                FrequencyLimiter.recordEventDetail(adSlot, 2, 0, null);
            }
            if (this.callback != null) {
                this.callback.onEvent(4, 0, null, null);
            }
            this.finished = true;
        }
    }

    public void onClick() {
        if (this.subControllers != null && !this.subControllers.isEmpty()) {
            for (AdController subController : this.subControllers) {
                if (subController.callback instanceof BiddingAd) {
                    ((BiddingAd) subController.callback).onWinnerClick();
                }
            }
            // Clearing the list after notifying means each winner-click notice goes out at most
            // once. Later show or bid calls then find no sub-controllers.
            this.subControllers.clear();
        }
        if (reportEnabled) {
            AdReportData.reportEvent(request, adSlot, 3);
            if (this.callback != null) {
                this.callback.onEvent(5, 0, null, null);
            }
        }
    }

    public void onViewReady(View view) {
        if (this.callback != null) {
            this.callback.onEvent(3, 0, null, view);
        }
    }

    public void onReady(boolean loadSuccess) {
        if (loadSuccess) {
            AdReportData.reportEvent(request, adSlot, 7);
        }
        if (this.callback != null) {
            // Uses the extra data stored by fetchExtra when it is present, otherwise reqId.
            // request is read without a null check here.
            String msg = request.extraData;
            if (TextUtils.isEmpty(msg)) {
                msg = this.request.reqId;
            }
            this.callback.onEvent(6, 0, msg, null);
        }

        // Recorded whether or not the load succeeded. Only the report on 216 depends on
        // loadSuccess.
        FrequencyLimiter.recordEventDetail(adSlot, 3, 0, null);
    }

    public void onError(int error, String msg) {
        AdReportData.reportError(request, adSlot, error, msg);
        if (this.callback != null) {
            // The report gets the raw message, while the callback gets the normalized one.
            this.callback.onEvent(2, error, AdNameNormalizer.normalizeAdName(msg), null);
        }
    }

    /**
     * Gated like show, with the same winner-show notices to sub-controllers. The report goes
     * through reportShow with the scene, error code and message instead, and the ad is still
     * marked finished with callback event 4.
     */
    public void onLoadError(String sceneId, int errorCode, String errorMsg) {
        if (!this.finished || this.isSpecial) {
            if (!this.finished) {
                if (this.subControllers != null && !this.subControllers.isEmpty()) {
                    for (AdController subController : this.subControllers) {
                        if (subController.callback instanceof BiddingAd) {
                            ((BiddingAd) subController.callback).onWinnerShow();
                        }
                    }
                }
                AdReportData.reportShow(request, sceneId, errorCode, 2, errorMsg, 0);
                FrequencyLimiter.recordEventDetail(adSlot, 2, 0, null);
            }
            if (this.callback != null) {
                this.callback.onEvent(4, 0, null, null);
            }
            this.finished = true;
        }
    }

    public void onComplete() {
        if (this.callback != null) {
            this.callback.onEvent(9, 0, null, null);
        }
    }

    public void onSkip() {
        AdReportData.reportEvent(request, adSlot, 9);
        if (this.callback != null) {
            this.callback.onEvent(7, 0, null, null);
        }
    }

    public void onClose() {
        if (this.callback != null) {
            this.callback.onEvent(8, 0, null, null);
        }
    }

    /**
     * Afterwards isValid returns false, and methods that need the callback skip their event.
     */
    public void destroy() {
        if (this.subControllers != null) {
            this.subControllers.clear();
            this.subControllers = null;
        }
        if (this.callback != null) {
            this.callback.onDestroy();
            this.callback = null;
        }
    }

    public void onCancel() {
        // A cancel is handled exactly like a successful ready, including the event 7 report.
        onReady(true);
    }

    /**
     * Delivers results as event 10. Reward verification responses reach the callback through here.
     */
    public void onResult(Bundle bundle) {
        if (this.callback != null) {
            this.callback.onEvent(10, 0, null, bundle);
        }
    }

    // 上报奖励验证结果
    public final void loadReward() {
        // Nothing is sent unless the slot and adInfo exist and adInfo.reported is set.
        if (adSlot == null || adInfo == null || !adInfo.reported) return;

        // -1 is sent unless the strategy config has isFallback set, in which case getPrice's
        // value, at least 0, is sent.
        int uServerEnabled = -1;
        AdnConfig adStrategyConfig = ConfigManager.InstanceHolder.INSTANCE.getStrategyItem();
        if (adStrategyConfig != null && adStrategyConfig.isFallback) {
            uServerEnabled = getPrice();
        }
        PushManager2 push = PushManager2.PushManagerHolder.getInstance();

        // The response callback is attached only when serverVerify is true. Otherwise the request
        // goes out with a null callback and no event 10 follows.
        RewardRequest rewardRequest = new RewardRequest(this.request.adSlotId, this.request.extraData,
                this.request.reqId, adSlot.name, this.request.appId, adInfo.getReportParams(),
                uServerEnabled, adInfo.extraInfo, adInfo.serverVerify,
                adInfo.serverVerify ? new PushManager2.PushCallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle event) {
                        onResult(event);
                    }

                    @Override
                    public void onFailure(int uServerEnabled, String errorMsg, @Nullable Throwable exception) {

                        // The failure bundle marks the reward invalid and carries the error code.
                        // errorMsg prefers the exception's toString over the plain message.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isRewardValid", false);
                        bundle.putInt("errorCode", uServerEnabled);
                        bundle.putString("errorMsg", exception != null ? exception.toString() : errorMsg);
                        onResult(bundle);
                    }
                } : null);
        push.execute(rewardRequest);
    }

    /**
     * configCount defaults to 100 if the strategy lookup throws. Header-bidding example: eCPM 250
     * and showCount 80 give 250*80/100 = 200 with integer division. Otherwise price times
     * configCount is truncated, so a price of 1.5 with a count of 100 gives 150.
     */
    public final int computePrice() {
        if (this.cachedPrice == null) {
            int configCount = 100;
            try {
                configCount = ConfigManager.InstanceHolder.INSTANCE.getStrategy().getConfig(this.adSlot.level).showCount;
            } catch (Throwable e) {
            }
            if (this.adSlot.ext.isHb()) {
                this.cachedPrice = (this.callback != null ? this.callback.getEcpm() : 0) * configCount / 100;
            } else {
                this.cachedPrice = (int) (this.adSlot.price * configCount);
            }
        }
        return this.cachedPrice;
    }

    /**
     * Whatever StatusProbe reports, negative values are clamped to 0.
     */
    public final int getPrice() {
        IObject<Integer> r = StatusProbe.query(this);
        int result = r.get();
        return Math.max(0, result);
    }

    /**
     * Returns null when there is no callback or when getBidInfo throws.
     */
    public final AdInfo2 getBidResult() {
        if (callback != null) {
            try {
                return callback.getBidInfo();
            } catch (Throwable ignore) {
            }
        }
        return null;
    }

    public final int getOrientation() {
        if (adSlot != null) {
            // Missing slot or missing key both yield orientation 1.
            return adSlot.ext.optInt("orientation", 1);
        }
        return 1;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final AdUnit getAdSlot() {
        return this.adSlot;
    }

    public final AdWrapper getCallback() {
        return this.callback;
    }

    public int getBidPrice() {
        if (request != null) {
            try {
                // queryItem returns a Pair, and only its second element, the plan, is used.
                AdPlan plan = ConfigManager.InstanceHolder.INSTANCE.queryItem(request.adType, request.adSlotId).second;
                if (plan != null) {
                    // The sort field of the matching plan is returned. A missing plan or an
                    // exception gives 0.
                    return plan.sort;
                }
            } catch (Throwable e) {
                Logger.logSdkWarn("ZjSdk", Logger.formatTag("PA", Log.getStackTraceString(e)));
            }
        }
        return 0;
    }

    public final Pair<Integer, Integer> getSize() {
        // Returns (0, 0) when there is no adInfo.
        return adInfo != null ? new Pair<>(adInfo.width, this.adInfo.height) : new Pair<>(0, 0);
    }

    public final boolean isEnabled() {
        return adInfo != null ? adInfo.enabled : false;
    }

    public final void setChildren(List<AdController> controllers) {
        this.subControllers = controllers;
    }

    public final void setRequest(AdReportData.RequestInfo info) {
        // Only request is replaced, and requestId keeps the value set in the constructor.
        this.request = AdReportData.RequestInfo.copyOf(info);
    }

    public void reportFailure(int flag, String message) {
        // Recorded as event type 4 with the caller's flag and message.
        FrequencyLimiter.recordEventDetail(adSlot, 4, flag, message);
    }

    public final void setTag(String tag) {
        if (request != null) {
            request.tag = tag;
        }
    }

    // fetches extra data for the request and keeps the result or the error text
    public final void fetchExtra() {
        // Same preconditions as loadReward, plus a non-null request, because the callbacks write
        // into request.extraData.
        if (request == null || adSlot == null || adInfo == null || !adInfo.reported) return;
        PushManager2.PushManagerHolder.getInstance().execute(new DataRequest(request.adSlotId, request.reqId, adSlot.name, request.appId, adInfo.getReportParams(), new PushManager2.PushCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty result is stored as the literal "empty", so onReady passes "empty"
                // rather than falling back to reqId.
                if (TextUtils.isEmpty(result)) {
                    Logger.error("ZjSdk", Logger.formatTag("tir", "empty"));
                    request.extraData = "empty";
                } else {
                    request.extraData = result;
                }
            }

            @Override
            public void onFailure(int appointedFood, String appointedPage, @Nullable Throwable throwable) {
                // For a DNS failure with a cause, the stored text looks like
                // "UnknownHostException: msg; Caused by: IOException: cause".
                if (throwable instanceof UnknownHostException) {
                    String errorMessage;
                    if (StringUtils.isNotBlank(throwable.getMessage())) {
                        errorMessage = "UnknownHostException: " + throwable.getMessage();
                        if (throwable.getCause() != null && StringUtils.isNotBlank(throwable.getCause().getMessage())) {
                            errorMessage += "; Caused by: " + throwable.getCause().getClass().getSimpleName() + ": " + throwable.getCause().getMessage();
                        }
                    } else {
                        errorMessage = "UnknownHostException: msg is empty";
                    }
                    request.extraData = errorMessage;
                } else {
                    // Other failures are stored as code-message-type. For example, code 404 with
                    // message "nf" and no throwable gives "404-nf-null".
                    request.extraData = appointedFood + "-" + appointedPage + "-" + (throwable != null ? throwable.getClass().getSimpleName() : "null");
                }
            }
        }));
    }
}
