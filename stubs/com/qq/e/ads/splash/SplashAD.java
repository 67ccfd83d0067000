// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.PlaceholderAd;

import java.util.HashMap;
import java.util.Map;

/**
 * A splash placeholder: fetching reports it loaded; showing puts it in the container and
 * reports present and exposure, then one tick per second of fetchDelay and the dismissal
 * (a tap reports the click).
 */
public class SplashAD {
    public final Activity activity;
    public final String posId;
    public final SplashADListener listener;
    public final int fetchDelay;
    public boolean loaded;
    public boolean shown;
    public ADRewardListener rewardListener;
    public DownloadConfirmListener downloadConfirmListener;
    public final Map<String, Object> extraInfo = new HashMap<>();

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
        extraInfo.put("request_id", posId + "-" + System.currentTimeMillis());
    }

    /**
     * Posts the loaded callback on the main thread with no network request, unlike the Tencent
     * SDK, which fetches an ad and can answer onNoAD; the expiry passed is always thirty minutes
     * ahead.
     */
    public void fetchAdOnly() {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            }
        });
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        if (!loaded || shown || container == null) {
            return;
        }
        shown = true;
        container.removeAllViews();
        container.addView(PlaceholderAd.view(container.getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        final int seconds = Math.max(1, Math.min(5, fetchDelay / 1000));
        for (int i = seconds; i > 0; i--) {
            final long left = i * 1000L;
            PlaceholderAd.MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onADTick(left);
                }
            }, (seconds - i) * 1000L);
        }
        PlaceholderAd.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        }, seconds * 1000L);
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    /**
     * Always 0 here, while the SDK gives the loaded ad's eCPM.
     */
    public int getECPM() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setRewardListener(ADRewardListener listener) {
        this.rewardListener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    /**
     * Does nothing here, while the SDK reports bidding results.
     */
    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
