/*
 * Wraps one native express ad view for video slots (loader ad type 6) and relays its playback
 * events. Its lifecycle mirrors the feed wrapper: renderAd renders lazily, once, through
 * prepareRender, and onDestroy detaches and destroys the view, after which every method returns
 * early. During prepareRender, a view with pattern type 2 gets this object as its media listener,
 * so start, pause, complete and error reach the inherited videoListener. The first start is
 * reported as a start and later ones as resumes. VideoListener forwards exposure, click, close and
 * render failure to the controller, but only for the bound view.
 */
package com.zj.zjsdkplug.internal.nativead10;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class NativeExpressVideoAd extends AdDrawBase implements NativeExpressMediaListener {
    public static final String ERROR_CODE = "-5022";
    /**
     * Set once render() has returned, so repeated renderAd calls only notify the controller.
     */
    public boolean rendered;
    /**
     * Separates the first playback start from resumes. Nothing in this class resets it, so a start
     * after completion is reported as a resume.
     */
    public boolean videoStarted;

    public NativeExpressADView adView;

    public NativeExpressVideoAd(NativeExpressADView adView) {
        this.adView = adView;
        // Copies request_id into placementId. Any missing value or throw, including from a null
        // view, leaves it unchanged.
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
        // Yields 0 when the view was destroyed or the SDK call throws.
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
                // The view is detached before destroy. A detach failure is logged, and destroy is
                // still attempted.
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
            // After this, renderAd and onBidResult return early, and VideoListener identity checks
            // stop matching.
            adView = null;
        }
    }

    @Override
    public boolean isAdValid() {
        return adView != null && adView.isValid();
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        // No win or loss notice is sent after destroy. SDK exceptions propagate, as declared.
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
            // The controller is notified on every call, while rendering happens only on the first.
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
        AdController controller = getAdObjectOrEmpty();
        // The slot's confirm-dialog setting decides whether downloads use the shared confirm
        // listener.
        if (controller.adSlot.ext.isConfirmDialog()) {
            adView.setDownloadConfirmListener(DownloadConfirmHelper.CONFIRM_LISTENER);
        }
        // 2: video ad pattern
        if (adView.getBoundData().getAdPatternType() == 2) {
            // The media listener is attached only for the video pattern. Views of other patterns
            // get no media listener from this class, so the onVideo methods here are not wired for
            // them.
            adView.setMediaListener(this);
            adView.preloadVideo();
        }
        adView.render();
        // The flag is set only after render() returns. A throw earlier leaves it false, so the
        // next renderAd retries preparation.
        rendered = true;
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Completion is passed on as onVideoComplete.
     */
    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        // Video events are dropped while no videoListener is set.
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        if (videoListener != null) {
            // Passes the SDK's error code and message through unchanged.
            videoListener.onVideoError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        // A pause is forwarded as is. The following start is turned into a resume by onVideoStart.
        if (videoListener != null) {
            videoListener.onVideoPause();
        }

    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        if (videoListener != null) {
            // For example, the sequence start, pause, start reaches the listener as start, pause,
            // resume. The flag changes only while a listener is set, so starts that happen before
            // one is attached do not count.
            if (!videoStarted) {
                videoListener.onVideoStart();
                videoStarted = true;
            } else {
                videoListener.onVideoResume();
            }
        }
    }

    public static final class VideoListener extends NativeExpressLoader.ExpressListener {
        public NativeExpressVideoAd videoAd;

        public VideoListener(NativeExpressLoader owner) {
            super(owner);
        }

        @Override
        public void bindAd(AdWrapper ad) {
            this.videoAd = (NativeExpressVideoAd) ad;
        }

        @Override
        public void onADExposure(NativeExpressADView ad) {
            // Exposure is forwarded only when the reported view is the bound wrapper's current
            // view.
            if (videoAd != null && videoAd.adView == ad) {
                videoAd.getAdObjectOrEmpty().show();
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView ad) {
        }

        @Override
        public void onRenderFail(NativeExpressADView ad) {
            if (videoAd != null && videoAd.adView == ad) {
                // Render failure is reported to the controller with code 993006, while render
                // success reports nothing.
                videoAd.getAdObjectOrEmpty().reportFailure(993006, "onRenderFail");
            }
        }

        @Override
        public void onADClicked(NativeExpressADView ad) {
            if (videoAd != null && videoAd.adView == ad) {
                // A click is forwarded only for the bound view.
                videoAd.getAdObjectOrEmpty().onClick();
            }
        }

        @Override
        public void onADClosed(NativeExpressADView ad) {
            if (videoAd != null && videoAd.adView == ad) {
                // Closing the ad is reported to the controller as completion.
                videoAd.getAdObjectOrEmpty().onComplete();
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        }
    }
}
