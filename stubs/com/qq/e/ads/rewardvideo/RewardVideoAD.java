// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.PlaceholderAd;

import java.util.HashMap;
import java.util.Map;

/**
 * A rewarded video placeholder: loadAD reports it loaded and cached; showAD puts it over the
 * activity, reports show and exposure, then the finished video and the reward; the close mark
 * closes it.
 */
public class RewardVideoAD {
    public final Context context;
    public final String posId;
    public final RewardVideoADListener listener;
    public final boolean volumeOn;
    public boolean loaded;
    public boolean shown;
    public DownloadConfirmListener downloadConfirmListener;
    public ServerSideVerificationOptions serverSideVerificationOptions;
    public final Map<String, Object> extraInfo = new HashMap<>();

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
        extraInfo.put("request_id", posId + "-" + System.currentTimeMillis());
    }

    public void loadAD() {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        if (!(context instanceof Activity) || !loaded || shown) {
            return;
        }
        shown = true;
        PlaceholderAd.showFullScreen((Activity) context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
        listener.onADShow();
        listener.onADExpose();
        // Completion and reward come on the next main-thread turn, with no video playing; the real
        // SDK waits until the video has played.
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", extraInfo.get("request_id"));
                listener.onReward(reward);
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    /**
     * This is fixed at 0 here; the real SDK returns the ad's price.
     */
    public int getECPM() {
        return 0;
    }

    public int getRewardAdType() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.serverSideVerificationOptions = options;
    }
}
