/*
 * Wraps an express ad from the SDK as a draw-style ad object that never inserts the view itself.
 * When rendering succeeds, the view is stored and passed straight to onViewReady, and the host
 * decides where to place it. renderAd repeats that notice whenever a view already exists, so
 * calling it after rendering sends onViewReady a second time. The NativeAdListener2 listener
 * forwards SDK click, exposure, close and failure callbacks to the object from getAdObjectOrEmpty.
 * onDestroy destroys the SDK object and detaches the view.
 */
package com.zj.zjsdkplug.internal.nativeexpress3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zk.appsdkdex.ads.WMAdNativeExpress;

public class NativeExpressAd extends AdDrawBase {
    public static final String LOG_TAG = "-5292";

    public View adView;
    /**
     * Set to null by onDestroy, which makes isAdValid false and getEcpm return 0.
     */
    public WMAdNativeExpress nativeExpress;

    public NativeExpressAd(WMAdNativeExpress ad) {
        nativeExpress = ad;
        try {
            // If the SDK throws here, placementId is left unchanged.
            placementId = nativeExpress.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK object is released first, then the view is removed from any parent. Errors from
        // the SDK are ignored and errors from detaching are logged.
        if (nativeExpress != null) {
            try {
                nativeExpress.destroy();
            } catch (Throwable ignored) {
            }
            nativeExpress = null;
        }
        if (adView != null) {
            try {
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
            adView = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) {
        if (nativeExpress != null) {
            // A win notice is sent only when win is true and the SDK object is still alive. A
            // lost bid sends nothing.
            if (win) {
                nativeExpress.sendWinNotificationWithInfo(null);
            }
        }
    }

    @Override
    public int getEcpm() {
        if (nativeExpress != null) {
            try {
                return nativeExpress.getECPM();
            } catch (Throwable t) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    /**
     * Notifies at once without waiting for renderAd.
     */
    private void attachView(View view) {
        adView = view;
        getAdObjectOrEmpty().onViewReady(adView);
    }


    @Override
    public boolean isAdValid() {
        return nativeExpress != null;
    }

    @Override
    public void renderAd(Activity activity) {
        // Sends nothing until both the SDK object and the rendered view exist.
        if (nativeExpress != null) {
            if (adView != null) {
                getAdObjectOrEmpty().onViewReady(adView);
            }
        }
    }

    /**
     * Bound to its wrapper through bindAd when the loader's createAd builds it.
     */
    public static final class NativeAdListener2 extends NativeExpressLoader.LoaderListener {
        public NativeExpressAd ad;

        public NativeAdListener2(NativeExpressLoader loader) {
            super(loader);
        }

        @Override
        public void bindAd(AdWrapper ad) {
            this.ad = (NativeExpressAd) ad;
        }

        @Override
        public void onAdClose() {
            if (ad != null) {
                ad.getAdObjectOrEmpty().onComplete();
            }
        }

        @Override
        public void onClick() {
            if (ad != null) {
                ad.getAdObjectOrEmpty().onClick();
            }
        }

        @Override
        public void onExposure() {
            if (ad != null) {
                ad.getAdObjectOrEmpty().show();
            }
        }

        @Override
        public void onNoAd(String error) {
            // A non-null loader means the request is still pending, so the base class reports a
            // load failure. After that, the failure goes to the bound ad as error 993001.
            if (loader != null) {
                super.onNoAd(error);
            } else if (ad != null) {
                ad.getAdObjectOrEmpty().reportFailure(993001, error);
                ad.getAdObjectOrEmpty().onError(993001, error);
            }
        }

        @Override
        public void onRenderSuccess(View view, int width, int height) {
            // A non-null view is stored and announced through attachView.
            if (view != null) {
                ad.attachView(view);
            }
        }

        @Override
        public void onRenderFailed(String error) {
            if (ad != null) {
                ad.getAdObjectOrEmpty().reportFailure(993001, error);
                ad.getAdObjectOrEmpty().onError(993001, error);
            }
        }

        /**
         * Download and video-type callbacks are ignored.
         */
        @Override
        public void onAdDownloadSuccess() {

        }

        @Override
        public void onAdDownloadFail(String error) {

        }

        @Override
        public void onADIsVideo(boolean isVideo) {

        }
    }
}
