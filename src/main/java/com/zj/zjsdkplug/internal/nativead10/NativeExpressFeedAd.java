/*
 * Wraps one native express ad view for feed slots; the loader creates it for ad types 4 and 5.
 * Rendering is lazy: whichever of renderAd or showInContainer runs first calls prepareRender, and
 * the rendered flag keeps that to a single render. showInContainer then attaches the view to a
 * container. onDestroy detaches and destroys the view and nulls the field, after which every
 * method returns early. FeedListener is bound to this object by the loader's wrap and forwards
 * view callbacks to the controller only when the reported view is the bound one.
 */
package com.zj.zjsdkplug.internal.nativead10;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class NativeExpressFeedAd extends AdNativeExpressBase {
    public static final String ERROR_CODE = "-5021";
    public NativeExpressADView adView;
    /**
     * Set by prepareRender once render() has returned, so later renderAd or showInContainer calls
     * skip rendering.
     */
    public boolean rendered;

    /**
     * Copies request_id from the view's extra info into placementId. A missing map, a missing key
     * or any throw (including from a null view) leaves placementId unchanged, so the constructor
     * does not throw from this lookup.
     */
    public NativeExpressFeedAd(NativeExpressADView adView) {
        this.adView = adView;
        try {
            Map<String, Object> map = adView.getExtraInfo();
            if (map != null) {
                Object id = map.get("request_id");
                if (id != null) {
                    this.placementId = id.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getEcpm() {
        // Yields 0 when the view was destroyed or the SDK call throws, so callers always get a
        // number.
        if (adView != null) {
            try {
                return adView.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            try {
                // The view is detached before destroy so the host layout does not keep a destroyed
                // view. A detach failure is only logged, and destroy is still attempted.
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
            try {
                adView.destroy();
            } catch (Throwable ignored) {
            }
            // With the field null, later calls on this wrapper return early and the listener's
            // identity checks no longer match any view.
            adView = null;
        }
    }

    @Override
    public boolean isAdValid() {
        return adView != null && adView.isValid();
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        // No bid notice is sent after destroy. Exceptions from the SDK calls propagate to the
        // caller, as declared.
        if (adView == null) {
            return;
        }
        if (win) {
            adView.sendWinNotification(BidUtils.buildPriceMap(record));
        } else {
            adView.sendLossNotification(BidUtils.buildIntLossMap(record));
        }
    }

    @Override
    public void renderAd(Activity activity) {
        if (adView == null) {
            return;
        }
        try {
            if (!rendered) {
                prepareRender();
            }
            // The controller is told the view is ready on every call, even when rendering is
            // skipped because it already happened.
            getAdObjectOrEmpty().onViewReady(adView);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "render error", e);
            ErrorReporter.report(e, ERROR_CODE + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    private void prepareRender() {
        if (adView == null) {
            return;
        }
        // The slot config read from the controller decides whether downloads go through the shared
        // confirm listener.
        AdController controller = getAdObjectOrEmpty();
        if (controller.adSlot.ext.isConfirmDialog()) {
            adView.setDownloadConfirmListener(DownloadConfirmHelper.CONFIRM_LISTENER);
        }
        // 2: video ad pattern
        if (adView.getBoundData().getAdPatternType() == 2) {
            adView.preloadVideo();
        }
        adView.render();
        // The flag is set only after render() returns. If any earlier step throws, the next render
        // or show call retries the whole preparation.
        rendered = true;
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        if (adView == null) {
            return;
        }
        try {
            if (!rendered) {
                prepareRender();
            }
            // If the view is already in this container, nothing is added again. If it sits in
            // another parent, it is detached first, and showing stops silently if detaching fails.
            if (adView.getParent() != null && adView.getParent() == container) {
                return;
            } else if (adView.getParent() != null) {
                try {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                } catch (Throwable e) {
                    return;
                }
            }
            try {
                // Without layout params, the container applies its own defaults.
                if (layoutParams == null) {
                    container.addView(adView);
                } else {
                    container.addView(adView, layoutParams);
                }
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "render error", e);
                ErrorReporter.report(e, ERROR_CODE + "_", getAdObjectOrEmpty(), 993002);
            }
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_CODE, "render error", th);
            ErrorReporter.report(th, ERROR_CODE + "_", getAdObjectOrEmpty(), 993002);
            return;
        }
    }

    public static final class FeedListener extends NativeExpressLoader.ExpressListener {
        public NativeExpressFeedAd feedAd;

        public FeedListener(NativeExpressLoader owner) {
            super(owner);
        }

        @Override
        public void bindAd(AdWrapper ad) {
            this.feedAd = (NativeExpressFeedAd) ad;
        }

        @Override
        public void onADExposure(NativeExpressADView ad) {
            // Exposure for another or a destroyed view is ignored, because the bound wrapper's
            // view must be the same object.
            if (feedAd != null && feedAd.adView == ad) {
                feedAd.getAdObjectOrEmpty().show();
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView ad) {

        }

        @Override
        public void onRenderFail(NativeExpressADView ad) {
            if (feedAd != null && feedAd.adView == ad) {
                // Render failure is reported to the controller with code 993006. Render success,
                // above, reports nothing.
                feedAd.getAdObjectOrEmpty().reportFailure(993006, "onRenderFail");
            }
        }

        @Override
        public void onADClicked(NativeExpressADView ad) {
            if (feedAd != null && feedAd.adView == ad) {
                // A click is forwarded only for the bound view.
                feedAd.getAdObjectOrEmpty().onClick();
            }
        }

        @Override
        public void onADClosed(NativeExpressADView ad) {
            if (feedAd != null && feedAd.adView == ad) {
                // Closing the ad is reported to the controller as completion.
                feedAd.getAdObjectOrEmpty().onComplete();
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }


    }
}
