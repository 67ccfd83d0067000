/*
 * Wraps a loaded NativeAd and its view so the express-ad base can render, place, bid on and
 * destroy it. NativeAdLoader's listener creates it in buildAd. The nested NativeAdListenerAdapter
 * keeps that wrapper from onAdReady and forwards click, show and close callbacks to the wrapper's
 * ad object. renderAd hands the view to the ad object, and showInContainer moves the view into a
 * container, sizing it with createLayoutParams when no params are given. onDestroy destroys the
 * SDK ad and detaches the view, after which isAdValid returns false.
 */
package com.zj.zjsdkplug.internal.beizi2;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beizi.fusion.NativeAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.util.Logger;

public class NativeAdWrapper extends AdNativeExpressBase {
    public static final String ERROR_CODE = "-5151";
    public NativeAd nativeAd;
    public View adView;

    public NativeAdWrapper(NativeAd ad, View adView) {
        nativeAd = ad;
        this.adView = adView;
    }

    @Override
    public boolean isAdValid() {
        // Both the SDK object and the view are needed, and onDestroy nulls both.
        return adView != null && nativeAd != null;
    }

    @Override
    public void renderAd(Activity activity) {
        // The activity argument is not used; the already loaded view is passed on as is.
        if (adView != null) {
            getAdObjectOrEmpty().onViewReady(adView);
        } else {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        try {
            // If the view is already in this container, returning avoids adding it a second time.
            if (adView.getParent() != null && adView.getParent() == container) {
                return;
            }
            // The view must leave its old parent first, since ViewGroup.addView throws for a child
            // that already has a parent; if removal fails, the method returns without showing.
            if (adView.getParent() != null) {
                try {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                } catch (Throwable ignore) {
                    return;
                }
            }
            container.addView(adView, layoutParams == null ? createLayoutParams(container) : layoutParams);
        } catch (Throwable error) {
            Logger.errorWithStack(ERROR_CODE, "showAd error", error);
            ErrorReporter.report(error, ERROR_CODE + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable ignore) { }
            nativeAd = null;
        }
        if (adView != null) {
            try {
                ViewParent parent = adView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(adView);
                }
            } catch (Throwable ignore) {
            }
            adView = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        // Win and loss notifications are sent inside a catch-all, so this method never throws in
        // spite of its throws clause.
        if (nativeAd != null) {
            try {
                if (win) {
                    nativeAd.sendWinNotificationWithInfo(BidUtils.buildStringHighestMap(record));
                } else {
                    nativeAd.sendLossNotificationWithInfo(BidUtils.buildStringLossMap(record));
                }
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public int getEcpm() {
        if (nativeAd != null) {
            try {
                return nativeAd.getECPM();
            } catch (Throwable error) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", error);
            }
        }
        // 0 is returned when the ad is destroyed or getECPM throws.
        return 0;
    }

    /**
     * Width comes from the ad object's requested width in dp, else the container's laid-out width,
     * else the screen width; height comes from the requested height or WRAP_CONTENT. For example,
     * a size of (320, 0) gives dpToPx(320) by WRAP_CONTENT.
     */
    public final ViewGroup.LayoutParams createLayoutParams(ViewGroup container) {
        try {
            Pair<Integer, Integer> size = getAdObjectOrEmpty().getSize();
            int width;
            if (size.first > 0) {
                width = DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), size.first);
            } else if (container != null && container.getWidth() > 0) {
                width = container.getWidth();
            } else {
                width = DisplayUtil.getScreenSize(SdkManager.InstanceHolder.INSTANCE.getAppContext()).first;
            }

            int height;
            if (size.second > 0) {
                height = DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), size.second);
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            return new ViewGroup.LayoutParams(width, height);
        } catch (Throwable ignore) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static final class NativeAdListenerAdapter extends NativeAdLoader.NativeLoadListener {
        public NativeAdWrapper wrapper;

        public NativeAdListenerAdapter(NativeAdLoader adLoader) {
            super(adLoader);
        }

        @Override
        public void onAdReady(AdWrapper adWrapper) {
            // buildAd only produces NativeAdWrapper instances, so the cast holds for ads from
            // NativeAdLoader.
            wrapper = (NativeAdWrapper) adWrapper;
        }

        @Override
        public void onAdClick() {
            if (wrapper != null) {
                wrapper.getAdObjectOrEmpty().onClick();
            }
        }

        @Override
        public void onAdClosed() {
            if (wrapper != null) {
                wrapper.getAdObjectOrEmpty().onComplete();
                // Clearing the wrapper after close makes later click, show and close callbacks
                // no-ops, so onComplete fires at most once.
                wrapper = null;
            }
        }

        @Override
        public void onAdShown() {
            if (wrapper != null) {
                wrapper.getAdObjectOrEmpty().show();
            }
        }

        @Override
        public void onAdClosed(View view) {
            // The view-taking close variant shares the same once-only completion path.
            onAdClosed();
        }
    }
}
