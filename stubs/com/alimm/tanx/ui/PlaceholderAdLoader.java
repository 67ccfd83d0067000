// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.table.screen.model.TableScreenParam;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;

import java.util.ArrayList;
import java.util.List;

/** Answers each request on the main thread with placeholder ads of the slot asked for. */
public class PlaceholderAdLoader implements ITanxAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());

    public PlaceholderAdLoader(Context context) {
    }

    @Override
    public void loadFeedAd(final TanxAdSlot slot, final OnAdLoadListener<ITanxFeedExpressAd> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<ITanxFeedExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new FeedAd(slot.pid));
                }
                listener.onLoaded(ads);
            }
        });
    }

    @Override
    public void loadTableScreenAd(final TanxAdSlot slot, final OnAdLoadListener<ITanxTableScreenExpressAd> listener, long timeoutMs) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<ITanxTableScreenExpressAd> ads = new ArrayList<>();
                ads.add(new TableScreenAd(slot.pid, slot.clickAdClose));
                listener.onLoaded(ads);
            }
        });
    }

    @Override
    public <T extends ITanxAd> void biddingResult(final List<T> ads, final ITanxRequestLoader.OnBiddingListener<T> listener) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(ads);
                }
            });
        }
    }

    abstract static class Ad implements ITanxAd {
        final String pid;
        TanxBiddingInfo info = new TanxBiddingInfo();

        Ad(String pid) {
            this.pid = pid;
        }

        @Override public String getPid() { return pid; }
        @Override public TanxBiddingInfo getBidInfo() { return info; }
        @Override public TanxBiddingInfo getBiddingInfo() { return info; }
        @Override public void setBiddingResult(TanxBiddingInfo tanxBiddingInfo) { info = tanxBiddingInfo; }
    }

    static final class FeedAd extends Ad implements ITanxFeedExpressAd {
        OnFeedAdListener listener;

        FeedAd(String pid) {
            super(pid);
        }

        @Override public void setOnFeedAdListener(OnFeedAdListener l) { listener = l; }

        @Override
        public View getAdView(Activity activity) {
            TanxAdView view = new TanxAdView(activity);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(FeedAd.this);
                        listener.onClickCommitSuccess(FeedAd.this);
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(FeedAd.this);
                        listener.onExposureCommitSuccess(FeedAd.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return view;
        }

        @Override public void destroy() { listener = null; }
    }

    static final class TableScreenAd extends Ad implements ITanxTableScreenExpressAd {
        final boolean closeOnClick;
        OnTableScreenAdListener listener;
        Dialog dialog;

        TableScreenAd(String pid, boolean closeOnClick) {
            super(pid);
            this.closeOnClick = closeOnClick;
        }

        @Override public void setOnTableScreenAdListener(OnTableScreenAdListener l) { listener = l; }

        @Override
        public void showAd(Activity activity, TableScreenParam param) {
            final TanxAdView view = new TanxAdView(activity);
            dialog = new Dialog(activity);
            dialog.setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface d) {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(view, TableScreenAd.this);
                        listener.onClickCommitSuccess(TableScreenAd.this);
                    }
                    if (closeOnClick) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            if (listener != null) {
                listener.onAdShow(this);
                listener.onExposureCommitSuccess(this);
            }
        }

        @Override
        public void destroy() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            listener = null;
        }
    }
}
