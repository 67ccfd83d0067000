// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.loader;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The stand-in's placeholder ad: a grey view with the word "Ad" and a close mark; a tap reports the
 * click, the close mark takes the view out and reports the close. Loads answer on the main thread.
 */
public final class PlaceholderAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** The ad's view; listener is an InteractionListener or anything else (no callbacks). */
    public static View view(Context context, final Object listener) {
        final FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.GRAY);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener instanceof InteractionListener) ((InteractionListener) listener).onAdClicked();
            }
        });
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frame.getParent() instanceof ViewGroup) ((ViewGroup) frame.getParent()).removeView(frame);
                if (listener instanceof InteractionListener) ((InteractionListener) listener).onAdClosed();
            }
        });
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Puts the ad's view in the container and reports the exposure. */
    public static void show(ViewGroup container, Object listener) {
        container.addView(view(container.getContext(), listener), new ViewGroup.LayoutParams(-1, -1));
        if (listener instanceof InteractionListener) ((InteractionListener) listener).onAdExposure();
    }
}
