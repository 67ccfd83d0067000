// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A placeholder splash: load reports it loaded and cached; show puts a plain "Ad" view in the
 * container for 3 s (present, exposed; a tap is a click), then removes it and reports dismissed.
 * Show events go to the listener set with setListener, else to the one given at construction.
 */
public class SplashAd {
    private static final long SHOW_MS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());

    public Context context;
    public String adPlaceId;
    public RequestParameters requestParameters;
    public SplashInteractionListener loadListener;
    public SplashInteractionListener listener;
    public boolean ready;
    public String eCPMLevel = "0";
    public String appSid;
    private boolean closed;

    public SplashAd(Context context, String adPlaceId, RequestParameters requestParameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.requestParameters = requestParameters;
        this.loadListener = listener;
    }

    public SplashAd() {
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (loadListener != null) {
                    loadListener.onADLoaded();
                    loadListener.onAdCacheSuccess();
                }
            }
        });
    }

    public String getAdDataForKey(String key) { return null; }

    public String getECPMLevel() {
        return eCPMLevel;
    }

    public void destroy() {
        ready = false;
        closed = true;
        listener = null;
        loadListener = null;
    }

    public boolean isReady() {
        return ready;
    }

    public void setListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    private SplashInteractionListener events() {
        return listener != null ? listener : loadListener;
    }

    public void show(final ViewGroup container) {
        if (!ready || container == null) return;
        ready = false;
        final TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashInteractionListener l = events();
                if (l != null && !closed) l.onAdClick();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        SplashInteractionListener l = events();
        if (l != null) {
            l.onAdPresent();
            l.onAdExposed();
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closed) return;
                closed = true;
                container.removeView(view);
                SplashInteractionListener l = events();
                if (l != null) l.onAdDismissed();
            }
        }, SHOW_MS);
    }
}
