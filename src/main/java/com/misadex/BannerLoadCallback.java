/*
 * Finishes a banner load for a BannerHolder. On success it tells the holder's BannerAdListener.
 * Otherwise it builds a replacement banner view, puts it into the holder's container, and then
 * calls the holder's success and finished notifications. Any Throwable thrown along the way is
 * reported and logged rather than passed to the caller.
 */
package com.misadex;

import android.content.Context;
import android.util.Log;

import com.zj.misadex.api.AdRequest;
import com.zj.misadex.api.BannerAdListener;
import com.zj.misadex.api.BannerSize;

public final class BannerLoadCallback extends BaseLoadCallback {

    /**
     * Holder whose listener, requests, size, container and view are read and written by callback.
     */
    public final BannerHolder bannerHolder;
    /**
     * Fixed at construction; decides which of the two branches callback takes.
     */
    public final boolean success;

    public BannerLoadCallback(BannerHolder bannerHolder, boolean success, AdLoadListener adLoadListener) {
        this.bannerHolder = bannerHolder;
        this.success = success;
    }

    @Override
    public final void callback(Exception e) {
        try {
            LogUtil2.e("banner callback  callback ----");
            BannerAdListener adListener = bannerHolder.listener;
            if (adListener != null && success) {
                adListener.onBannerAdLoadSuccess();
            }
            if (!success) {
                // A new view is built only when adRequest2 is set; otherwise the holder's existing
                // view is the one re-added to the container below.
                if (bannerHolder.adRequest2 != null) {
                    Context context = bannerHolder.context;
                    boolean preferControlled = bannerHolder.closable;
                    BannerSize size = bannerHolder.resolveSize();
                    AdRequest adRequest = bannerHolder.adRequest;
                    boolean fullWidth = adRequest != null && adRequest.isBannerWidthFullParent();
                    // A missing size falls back to 320x50, which matches neither branch below and
                    // so yields a BannerView2.
                    if (size == null) {
                        size = BannerSize.SIZE_320_50;
                    }
                    Host view;
                    // The view class depends on size: 300x75 gives BannerAdView, 300x120 gives
                    // BannerAdView2, and any other size gives BannerView2.
                    if (size == BannerSize.SIZE_300_75) {
                        view = new BannerAdView(context, bannerHolder.adRequest2, preferControlled, size, fullWidth);
                    } else {
                        if (size == BannerSize.SIZE_300_120) {
                            view = new BannerAdView2(context, bannerHolder.adRequest2, preferControlled, size, fullWidth);
                        } else {
                            view = new BannerView2(context, bannerHolder.adRequest2, preferControlled, size, fullWidth);
                        }
                    }
                    // Both listeners are attached before the view is stored in the holder, so the
                    // holder never gets a view from this method without them.
                    view.adListener = new BannerAdListenerImpl(bannerHolder.adRequest2, bannerHolder);
                    view.closeListener = new BannerCloseListener(bannerHolder);
                    bannerHolder.view = view;
                }

                if (bannerHolder.container != null) {
                    // The current view is detached and the container emptied before adding, so the
                    // container ends up holding only this banner. The layout params come from
                    // resolveSize again, not from the defaulted local size.
                    bannerHolder.detachCurrent();
                    bannerHolder.container.removeAllViews();
                    bannerHolder.container.addView(bannerHolder.view, bannerHolder.buildLayoutParams(bannerHolder.resolveSize()));
                    bannerHolder.applyContainer(bannerHolder.container);
                }
                bannerHolder.notifySuccess();
                bannerHolder.notifyFinished();
            }
        } catch (Throwable t) {
            ErrorReporter.report(t);
            LogUtil2.e("banner show = " + Log.getStackTraceString(t));
        }

    }
}
