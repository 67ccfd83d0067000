/*
 * Wraps an express ad from the SDK as an ad object that the host places into its own ViewGroup.
 * The rendered view arrives through ExpressAdListener.onRenderSuccess, and the host may call
 * showInContainer and renderAd either before or after that. The container, layoutParams and
 * attached fields hold whichever request came first, so the later event completes the attach or
 * sends the onViewReady notice. The listener forwards click, exposure, close and failure callbacks
 * to the object from getAdObjectOrEmpty. onDestroy releases the SDK object, detaches the view and
 * clears the pending state.
 */
package com.zj.zjsdkplug.internal.nativeexpress3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zk.appsdkdex.ads.WMAdNativeExpress;

public class ExpressAdView extends AdNativeExpressBase {
    public static final String LOG_TAG = "-5291";

    /**
     * SDK object behind this wrapper; it is set to null by onDestroy, which also makes isAdValid
     * false.
     */
    public WMAdNativeExpress nativeExpress;
    /**
     * Rendered view, or null until onRenderSuccess runs or after onDestroy.
     */
    public View adView;
    // set once renderAd has been called
    public boolean attached;

    public ExpressAdView(WMAdNativeExpress ad) {
        nativeExpress = ad;
        try {
            // If the SDK throws here, placementId keeps whatever value it already had.
            placementId = nativeExpress.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    /**
     * The attached branch is checked first, so after renderAd the view is only announced through
     * onViewReady. Otherwise a container saved by an earlier showInContainer receives the view
     * now. With neither, the view just waits in adView.
     */
    private void onRenderSuccess(View view) {
        adView = view;
        if (attached) {
            getAdObjectOrEmpty().onViewReady(view);
        } else if (container != null) {
            attachTo(container);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK object is destroyed before the view is detached, and all pending attach state is
        // reset at the end.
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
        container = null;
        layoutParams = null;
        attached = false;
    }

    @Override
    public int getEcpm() {
        // Returns 0 when the ad is destroyed or when the SDK call throws.
        if (nativeExpress != null) {
            try {
                return nativeExpress.getECPM();
            } catch (Throwable t) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) {
        if (nativeExpress != null) {
            // A win notice is sent only for a won bid while the SDK object is alive.
            if (win) {
                nativeExpress.sendWinNotificationWithInfo(null);
            }
        }
    }

    @Override
    public boolean isAdValid() {
        // Validity depends only on the SDK object still being held, not on whether a view has
        // rendered.
        return nativeExpress != null;
    }

    /**
     * Container saved when showInContainer runs before the view exists. It is cleared when
     * attaching directly so that onRenderSuccess does not attach a second time.
     */
    public ViewGroup container;
    public ViewGroup.LayoutParams layoutParams;

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        // A null argument becomes full width and wrapped height. The params are stored even when
        // attaching is deferred, so a later attachTo uses them.
        this.layoutParams = layoutParams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams;
        // No rendered view yet, so remember the container and let onRenderSuccess attach it.
        if (adView == null) {
            this.container = container;
            return;
        }
        this.container = null;
        attachTo(container);
    }

    /**
     * Requires adView to be non-null. If the view is already a child of this container, nothing
     * happens. Otherwise it is moved from its old parent. If that removal throws, it returns
     * without adding the view.
     */
    public final void attachTo(ViewGroup container) {
        if (adView.getParent() == null || adView.getParent() != container) {
            if (adView.getParent() != null) {
                try {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                } catch (Throwable ignored) {
                    return;
                }
            }
            container.addView(adView, layoutParams);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        // Set before the checks so that a render success arriving later still triggers
        // onViewReady.
        attached = true;
        if (nativeExpress != null) {
            if (adView != null) {
                getAdObjectOrEmpty().onViewReady(adView);
            }
        }
    }

    /**
     * Receives the wrapper through bindAd when the loader's createAd builds it. Until then ad is
     * null and most callbacks do nothing.
     */
    public static final class ExpressAdListener extends NativeExpressLoader.LoaderListener {
        public ExpressAdView ad;

        public ExpressAdListener(NativeExpressLoader loader) {
            super(loader);
        }

        @Override
        public void bindAd(AdWrapper ad) {
            this.ad = (ExpressAdView) ad;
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
            // While the loader reference is still set, this is a load failure handled by the base
            // class. After the request has finished, it is reported as an error of the bound ad,
            // with code 993001.
            if (loader != null) {
                super.onNoAd(error);
            } else if (ad != null) {
                ad.getAdObjectOrEmpty().reportFailure(993001, error);
                ad.getAdObjectOrEmpty().onError(993001, error);
            }
        }

        @Override
        public void onRenderSuccess(View view, int width, int height) {
            // Only a non-null view is passed on, and it goes to the bound wrapper.
            if (view != null) {
                ad.onRenderSuccess(view);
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
