/*
 * Loads an AnyThink reward video in ADX network mode for the current activity and reports the
 * outcome through the BaseAdLoader callbacks. load picks a listener by adType through
 * createListener. On a loaded callback, that listener builds the matching adapter, binds the
 * adapter to itself so later play callbacks reach it, and passes an AdController wrapping it to
 * onAdLoaded. A listener clears its owner after the first load result, so success or failure is
 * reported at most once.
 */
package com.zj.zjsdkplug.internal.rewardvideo2;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.basead.adx.api.ATAdxSetting;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.HashMap;
import java.util.Map;

public class AdxRewardVideoLoader extends BaseAdLoader {
    public ATRewardVideoAd rewardVideoAd;
    /**
     * Tag for logs; with a trailing underscore it also prefixes the load error message.
     */
    public static final String ERROR_CODE = "-1270";

    public AdxRewardVideoLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    @Override
    public void load() {
        Context context = SdkManager.InstanceHolder.INSTANCE.getCurrentActivity();

        // Without an activity no ad object is created, and loading fails with 992012.
        if (context == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {

            ATAdxSetting.getInstance().openAdxNetworkMode(adUnit.name);
            rewardVideoAd = new ATRewardVideoAd(context, adUnit.name);

            // Only type 1 sets local extras. user_id is sent as empty text when unset.
            // user_custom_data is sent only when the ad is reported with reportVersion above 1, so
            // version 1 sends no custom data.
            if (adType == 1) {
                Map<String, Object> map = new HashMap<>();
                map.put("user_id", adInfo.userId == null ? "" : adInfo.userId);
                boolean isReported = adInfo.reported && adInfo.reportVersion > 1;
                if (isReported) {
                    map.put("user_custom_data", adInfo.reportJson);
                }
                rewardVideoAd.setLocalExtra(map);
            }

            // The listener is set before load so the load callbacks reach it.
            rewardVideoAd.setAdListener(createListener());
            rewardVideoAd.load();
        } catch (Throwable e) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "load error", e, ERROR_CODE + "_"));
        }
    }

    // adType 1 (reward) is the normal reward flow, 2 and 3 use the bidding flow
    public final LoaderListener createListener() {
        switch (adType) {
            case 1: {
                return new NormalRewardVideoAdapter.NormalListener(this);
            }
            case 2:
            case 3: {
                return new BiddingRewardVideoAdapter.BiddingListener2(this);
            }
        }
        // Any adType other than 1, 2 or 3 yields null.
        return null;
    }

    @Override
    public void release() {
        // Only this loader's references are dropped; a listener already set keeps its owner until
        // its first load result.
        requestHandler = null;
        rewardVideoAd = null;
    }

    /**
     * Receives the SDK callbacks for one load; subclasses keep the bound adapter so that play
     * callbacks reach the ad's delegate.
     */
    public static abstract class LoaderListener implements ATRewardVideoListener {

        public AdxRewardVideoLoader owner;

        public LoaderListener(AdxRewardVideoLoader owner) {
            this.owner = owner;
        }

        public abstract void bindAdapter(AdWrapper adapter);

        /**
         * Builds the adapter matching the owner's adType and binds it to this listener so play
         * callbacks reach it; null for other types.
         */
        public final AdWrapper createAdapter(ATRewardVideoAd ad) {
            AdWrapper adapter = null;
            switch (owner.adType) {
                case 1: {
                    adapter = new NormalRewardVideoAdapter(ad);
                    break;
                }
                case 2:
                case 3: {
                    adapter = new BiddingRewardVideoAdapter(ad);
                    break;
                }
            }
            if (adapter != null) bindAdapter(adapter);
            return adapter;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            if (owner != null) {
                AdController controller = null;
                // Any throwable while building the adapter or controller is swallowed, which
                // leaves controller null and produces 992008.
                try {
                    controller = new AdController(owner, createAdapter(owner.rewardVideoAd));
                }catch (Throwable e){

                }
                if (controller != null) {
                    owner.onAdLoaded(controller);
                } else {
                    owner.onLoadFailed(992008, "渠道返回为空");
                }
                // Cleared so that later load callbacks to this listener do nothing.
                owner = null;
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            if (owner != null) {
                // Fallback when the SDK code is not an integer: "4001" gives 4001, "abc" gives
                // 270000.
                int errorCode = 270000;
                try {
                    errorCode = Integer.parseInt(adError.getCode());
                } catch (Throwable ignore) {
                }

                // The failure is recorded with event type 4 and the description, then passed on
                // with the platform message.
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, errorCode, adError.getDesc());
                owner.onLoadFailed(errorCode, adError.getPlatformMSG());
                owner = null;
            }
        }
    }
}
