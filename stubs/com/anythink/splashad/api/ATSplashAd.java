// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.splashad.api;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

/** Loads a placeholder splash; shown in the container, a tap is a click and the skip label dismisses it. */
public class ATSplashAd {
    public final Context context;
    public final String placementId;
    private final ATSplashAdListener splashListener;
    public final int timeoutMs;
    private ATAdInfo loaded;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener splashListener, int timeoutMs) {
        this.context = context;
        this.placementId = placementId;
        this.splashListener = splashListener;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Always reports loaded with isTimeout false on the next main-loop turn; timeoutMs is never
     * read here, while the AnyThink SDK uses it as the load timeout.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = new ATAdInfo();
                if (splashListener != null) {
                    splashListener.onAdLoaded(false);
                }
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded != null, loaded);
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    public void show(Activity activity, final ViewGroup container) {
        final ATAdInfo info = loaded;
        if (info == null || container == null || splashListener == null) {
            return;
        }
        loaded = null;
        final TextView view = new TextView(container.getContext());
        view.setText("Ad  |  Skip");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF607D8B);
        view.setTextColor(0xFFFFFFFF);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splashListener.onAdClick(info);
                container.removeView(view);
                splashListener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashListener.onAdShow(info);
    }
}
