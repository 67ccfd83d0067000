// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import java.util.Map;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A placeholder splash: load reports it loaded; show puts a solid "Ad" view in the container and
 * reports it shown, a tap is a click, and it closes after 3 s.
 */
public class SplashAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public int eCPM;
    public boolean supportRegionClick;
    public Activity activity;
    public Object value;
    public String message;
    public com.beizi.fusion.AdListener splashListener;
    public int value2;
    private boolean loaded;
    private boolean closed;

    public SplashAd(Activity activity, Object value, String message, com.beizi.fusion.AdListener splashListener, int value2) {
        this.activity = activity;
        this.value = value;
        this.message = message;
        this.splashListener = splashListener;
        this.value2 = value2;
    }

    public SplashAd() {
    }

    public void setSupportRegionClick(boolean p0) {
        this.supportRegionClick = p0;
    }

    /**
     * Always reports loaded and never calls onAdFailedToLoad; the SDK requests an ad and can fail
     * to load.
     */
    public void loadAd(int p0, int p1) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (splashListener != null) splashListener.onAdLoaded();
            }
        });
    }

    public void show(final ViewGroup container) {
        if (!loaded || container == null) return;
        loaded = false;
        final TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashListener != null && !closed) splashListener.onAdClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        if (splashListener != null) splashListener.onAdShown();
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closed) return;
                closed = true;
                container.removeView(view);
                if (splashListener != null) splashListener.onAdClosed();
            }
        }, 3000);
    }

    public int getECPM() {
        return eCPM;
    }

    public void sendWinNotificationWithInfo(Map<String,String> map) { }
    public void sendLossNotificationWithInfo(Map<String,String> map) { }
}
