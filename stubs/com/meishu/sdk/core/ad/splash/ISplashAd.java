// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.splash;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meishu.sdk.core.domain.MsAdInfo;

import java.util.Map;

/**
 * A placeholder splash ad: showAd puts a plain "Ad" view in the container for 3 s (exposure; a tap
 * is a click), then removes it and reports time over and closed.
 */
public class ISplashAd<T extends SplashInteractionListener> {
    private static final long SHOW_MS = 3000;
    private final MsAdInfo data = new MsAdInfo();
    private T listener;
    private boolean valid = true;

    public MsAdInfo getData() {
        return data;
    }

    public boolean isAdValid() {
        return valid;
    }

    public void setInteractionListener(T listener) {
        this.listener = listener;
    }

    public void sendWinNotification(Map<String, Object> map) { }

    public void sendLossNotification(Map<String, Object> map) { }

    /**
     * There is no skip control in this stub, so onSkip never fires; real splash ads offer a skip.
     */
    public void showAd(final ViewGroup container) {
        if (!valid || container == null) return;
        valid = false;
        final TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) listener.onAdExposure();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                if (listener != null) {
                    listener.onTimeOver();
                    listener.onAdClosed();
                }
            }
        }, SHOW_MS);
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
