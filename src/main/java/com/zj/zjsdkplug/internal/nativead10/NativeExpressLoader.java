/*
 * Starts a load for one ad unit and turns the SDK's result into an AdController for the request
 * handler. load builds the request with a size from createAdSize and a listener that
 * createListener picks by adType, then asks for between 1 and 5 ads. The ExpressListener receives
 * onADLoaded or onNoAD, wraps only the first view in the feed or video wrapper that matches
 * adType, and binds that wrapper to itself. It reports success or failure to the loader once and
 * then nulls owner, so later result callbacks are dropped.
 */
package com.zj.zjsdkplug.internal.nativead10;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.List;

/**
 * 原生模板
 */
public class NativeExpressLoader extends BaseAdLoader {
    public static final String ERROR_CODE_LOAD = "-5020";

    public NativeExpressLoader(RequestHandler handler, AdUnit unit, AdReportParams report) {
        super(handler, unit, report);
    }

    @Override
    public void load() {
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (context == null) {
            // Uses the application context. If it is null, the load ends with code 992012 before
            // any SDK object is made.
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // 拉取数量最少填写1，最多填写5
            int count = Math.min(Math.max(1, adInfo.adCount), 5);
            NativeExpressAD nea = new NativeExpressAD(context, createAdSize(), adUnit.name, createListener());
            // 静音播放，仅限视频。
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(!adInfo.enabled)
                    .setAutoPlayPolicy(1)
                    .build();
            nea.setVideoOption(option);
            // The count is clamped to 1..5, e.g. an ad count of 0 asks for 1 ad and 9 asks for 5.
            nea.loadAD(count);
        } catch (Throwable e) {
            // Any throw while building or starting the request becomes a load failure with code
            // 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE_LOAD, "loadAD error", e, "-5020_"));
        }
    }

    public final ExpressListener createListener() {
        // Types 4 and 5 get a feed listener and type 6 a video listener. Any other type returns
        // null, and that null is what load passes to the SDK as the listener.
        switch (adType) {
            case 4:
            case 5:
                // 信息流模板
                return new NativeExpressFeedAd.FeedListener(this);
            case 6:
                // 视频模板
                return new NativeExpressVideoAd.VideoListener(this);
        }
        return null;
    }

    public final ADSize createAdSize() {
        // A zero width becomes -1 and a zero height -2, while nonzero values pass through
        // unchanged. For example, width 0 and height 300 give ADSize(-1, 300).
        int width = adInfo.width;
        if (width == 0) {
            width = -1;
        }
        int height = adInfo.height;
        if (height == 0) {
            height = -2;
        }
        return new ADSize(width, height);
    }

    public abstract static class ExpressListener implements NativeExpressAD.NativeExpressADListener {
        public NativeExpressLoader owner;

        public ExpressListener(NativeExpressLoader owner) {
            this.owner = owner;
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A null owner means a result was already delivered, so repeated callbacks do nothing.
            if (owner == null) {
                return;
            }
            if (list == null || list.isEmpty()) {
                owner.onLoadFailed(992008, "渠道返回为空");
                owner = null;
                return;
            }
            // Only the first view is used, even when more than one was requested.
            NativeExpressADView ad = list.get(0);
            if (ad != null) {
                AdController controller = null;
                try {
                    // If wrapping or building the controller throws, controller stays null and the
                    // method falls through to the empty-result failure below.
                    controller = new AdController(owner, wrap(ad));
                } catch (Throwable e) {
                    // ignore
                }
                if (controller != null) {
                    owner.onAdLoaded(controller);
                    owner = null;
                    return;
                }
            }
            owner.onLoadFailed(992008, "渠道返回为空");
            owner = null;
        }

        public final AdWrapper wrap(NativeExpressADView ad) {
            AdWrapper wrapper = null;
            // Reads owner.adType, so it must run while owner is set. onADLoaded calls it only
            // after its null check.
            switch (owner.adType) {
                case 4:
                case 5:
                    wrapper = new NativeExpressFeedAd(ad);
                    break;
                case 6:
                    wrapper = new NativeExpressVideoAd(ad);
                    break;
            }
            if (wrapper != null) {
                // Binding lets the concrete listener compare later view callbacks against this
                // wrapper's view.
                bindAd(wrapper);
            }
            return wrapper;
        }

        public abstract void bindAd(AdWrapper ad);

        @Override
        public void onNoAD(AdError error) {
            if (owner != null) {
                // Records the SDK error against the ad unit as event type 4, then fails the load
                // with the SDK's own code and message.
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, error.getErrorCode(), error.getErrorMsg());
                owner.onLoadFailed(error.getErrorCode(), error.getErrorMsg());
                owner = null;
            }
        }
    }
}
