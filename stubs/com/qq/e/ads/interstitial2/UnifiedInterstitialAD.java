// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.PlaceholderAd;

import java.util.HashMap;
import java.util.Map;

/**
 * An interstitial placeholder: loading reports it received and cached; showing puts it over the
 * activity and reports opened and exposure; a tap reports the click and the close mark the close
 * (after the reward, when a reward listener is set).
 */
public class UnifiedInterstitialAD {
    public final Activity activity;
    public final String posId;
    public final UnifiedInterstitialADListener listener;
    public UnifiedInterstitialMediaListener mediaListener;
    public ADRewardListener rewardListener;
    public DownloadConfirmListener downloadConfirmListener;
    public VideoOption videoOption;
    public int maxVideoDuration;
    public boolean loaded;
    public boolean shown;
    public final Map<String, Object> extraInfo = new HashMap<>();

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        extraInfo.put("request_id", posId + "-" + System.currentTimeMillis());
    }

    public void loadAD() {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADReceive();
                listener.onRenderSuccess();
                listener.onVideoCached();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        if (!loaded || shown || activity == null) {
            return;
        }
        shown = true;
        PlaceholderAd.showFullScreen(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // A rewarded placement grants its reward once the ad was watched, before it closes.
                if (rewardListener != null) {
                    rewardListener.onReward(extraInfo);
                }
                listener.onADClosed();
            }
        });
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void close() {
        if (shown) {
            listener.onADClosed();
        }
    }

    public void destroy() {
        loaded = false;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public int getECPM() {
        // Always 0 in this stub, while the SDK reports the loaded ad's price for bidding.
        return 0;
    }

    public int getAdPatternType() {
        return 1;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        this.mediaListener = listener;
    }

    public void setRewardListener(ADRewardListener listener) {
        this.rewardListener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    /**
     * Win and loss notices do nothing in this stub; the SDK reports the bidding result.
     */
    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
