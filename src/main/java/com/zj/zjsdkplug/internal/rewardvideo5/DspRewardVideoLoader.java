/*
 * Requests a Dsp reward video for one ad unit and reports the result to the base loader, acting as
 * its own load listener. load needs the Dsp load manager to exist. It builds a request from the
 * unit and user id, adds the reward extra and interaction settings from the unit's ext values, and
 * starts the load. On success the video is wrapped according to adType and an AdController goes to
 * onAdLoaded; a load error is recorded and then reported.
 */
package com.zj.zjsdkplug.internal.rewardvideo5;

import androidx.annotation.NonNull;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspRewardVideoAdRequest;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.dsp.AdRequestFactory;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

/**
 * Loads a reward video through the Dsp load manager and receives its load callbacks; adType
 * decides which wrapper is built on success.
 */
public class DspRewardVideoLoader extends BaseAdLoader implements DspLoadManager.RewardVideoAdListener {
    public static final String adCode = "-1100";

    public DspRewardVideoLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams adReportParams) {
        super(requestHandler, adUnit, adReportParams);
    }

    @Override
    public void load() {
        try {
            DspLoadManager loadManager = Dsp.getLoadManager();
            if (loadManager == null) {
                // A null load manager fails the load with 992006 before any request is built.
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }
            DspRewardVideoAdRequest request = AdRequestFactory.createRequest(this.adUnit, this.adInfo.userId, DspRewardVideoAdRequest.class);
            // The reward extra is attached only in adType 1 and only when report params were
            // reported with a reportVersion above 1.
            if (this.adType == 1) {
                AdReportParams adReportParams = this.adInfo;
                if (adReportParams.reported && adReportParams.reportVersion > 1) {
                    request.setRewardExtra(adReportParams.reportJson);
                }
            }
            try {
                // shake_power defaults to 15; any nonzero value turns shaking on and sets it as
                // the required force, while 0 turns shaking off. A falling of 0, the default,
                // disables the falling view, and an enable_slide of 0, the default, passes true to
                // isEnableSlideView.
                int shakePower = this.adUnit.ext.optInt("shake_power", 15);
                request.isShakeable(shakePower != 0);
                request.setShakeRequireForce(shakePower);
                request.isDisableFallingView(this.adUnit.ext.optInt("falling", 0) == 0);
                request.isEnableSlideView(this.adUnit.ext.optInt("enable_slide", 0) == 0);
            } catch (Throwable unused) {
            }
            try {
                // falling_rate defaults to 33, and one-click shutdown is on only when
                // one_click_close is exactly 1. Each settings block has its own try, so a throwing
                // setter skips the rest of that block but not the load.
                request.setFallingRate(this.adUnit.ext.optInt("falling_rate", 33));
                request.isOneClickShutdown(this.adUnit.ext.optInt("one_click_close", 0) == 1);
            } catch (Throwable unused2) {
            }
            loadManager.loadRewardVideoAd(request, this);
        } catch (Throwable th) {
            // Any other throw, including from building the request or starting the load, fails
            // with 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(adCode, "loadRewardVideoAd error", th, "-1100_"));
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        // Event kind 4 is recorded with the SDK code and message before the failure goes to the
        // base loader.
        FrequencyLimiter.recordEventDetail(this.adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }

    @Override
    public void onRewardVideoAdLoad(@NonNull DspRewardVideoAd dspRewardVideoAd) {
        AdController adController = null;
        try {
            // If building the wrapper or the controller throws, adController stays null and the
            // load fails with 992008.
            adController = new AdController(this, createAdWrapper(dspRewardVideoAd));
        } catch (Throwable unused) {
        }
        if (adController != null) {
            onAdLoaded(adController);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    /**
     * adType 1 gives DspRewardVideo, adModes 2 and 3 give DspBiddingRewardVideo, and any other
     * mode returns null.
     */
    public final AdWrapper createAdWrapper(DspRewardVideoAd dspRewardVideoAd) {
        int i = this.adType;
        if (i != 1) {
            if (i != 2 && i != 3) {
                return null;
            }
            return new DspBiddingRewardVideo(dspRewardVideoAd);
        }
        return new DspRewardVideo(dspRewardVideoAd);
    }
}
