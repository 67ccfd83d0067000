// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import java.util.Map;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A native express request: it loads a placeholder ad view (solid, the word "Ad"); on screen it is shown, a tap is a click. */
public class NativeAd {
    public int eCPM;
    public Activity activity;
    public String message;
    public com.beizi.fusion.NativeAdListener nativeLoadListener;
    public int value;
    public int value2;

    public NativeAd(Activity activity, String message, com.beizi.fusion.NativeAdListener nativeLoadListener, int value, int value2) {
        this.activity = activity;
        this.message = message;
        this.nativeLoadListener = nativeLoadListener;
        this.value = value;
        this.value2 = value2;
    }

    public NativeAd() {
    }

    /**
     * width and height are ignored and loading never fails here; the SDK requests an ad of that
     * size and can report onAdFailed.
     */
    public void loadAd(int width, int height) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final NativeAdListener listener = nativeLoadListener;
                if (listener == null || activity == null) return;
                TextView view = new TextView(activity);
                view.setText("Ad");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.DKGRAY);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nativeLoadListener != null) nativeLoadListener.onAdClick();
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        if (nativeLoadListener != null) nativeLoadListener.onAdShown();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onAdLoaded(view);
            }
        });
    }

    public void destroy() {
        nativeLoadListener = null;
    }
    public int getECPM() {
        return eCPM;
    }

    /**
     * Both do nothing here; the SDK reports the bidding outcome to the ad network.
     */
    public void sendWinNotificationWithInfo(Map<String,String> map) { }
    public void sendLossNotificationWithInfo(Map<String,String> map) { }
}
