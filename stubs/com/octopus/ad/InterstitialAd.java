// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A placeholder interstitial: load reports it loaded and cached; show fires shown and closed. */

public class InterstitialAd {
    public boolean valid;
    public int price;
    public boolean clickBackClose;
    public String requestId;
    public Activity activity;
    public String message;
    public com.octopus.ad.InterstitialAdListener interstitialLoadListener;

    public InterstitialAd(Activity activity, String message, com.octopus.ad.InterstitialAdListener interstitialLoadListener) {
        this.activity = activity;
        this.message = message;
        this.interstitialLoadListener = interstitialLoadListener;
    }

    public InterstitialAd() {
    }

    public String getRequestId() {
        return requestId;
    }
    public void setClickBackClose(boolean enabled) {
        this.clickBackClose = enabled;
    }
    /**
     * Each call posts a success to the main thread and never calls onAdFailedToLoad, whereas the
     * real SDK can report a failed load through it.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                valid = true;
                if (requestId == null) requestId = java.util.UUID.randomUUID().toString();
                if (interstitialLoadListener != null) {
                    interstitialLoadListener.onAdLoaded();
                    interstitialLoadListener.onAdCacheLoaded();
                    interstitialLoadListener.onAdCacheLoaded(true);
                }
            }
        });
    }
    public int getPrice() {
        return price;
    }
    public void destroy() { valid = false; interstitialLoadListener = null; }
    public void sendWinNotice(int value) { }
    public void sendLossNotice(int code, String message, String message2) { }
    public boolean isValid() {
        return valid;
    }
    public void show(Activity activity) {
        if (!valid || interstitialLoadListener == null) return;
        valid = false;
        interstitialLoadListener.onAdShown();
        interstitialLoadListener.onAdClosed();
    }
}
