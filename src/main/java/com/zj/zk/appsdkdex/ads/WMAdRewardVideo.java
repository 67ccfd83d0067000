package com.zj.zk.appsdkdex.ads;
import android.app.Activity;
import com.zj.zk.common.bean.WMAdSlot;

public class WMAdRewardVideo {
    public WMAdSlot wMAdSlot;
    public RewardVideoLoaderListener rewardVideoLoaderListener;

    public WMAdRewardVideo(WMAdSlot wMAdSlot, RewardVideoLoaderListener rewardVideoLoaderListener) {
        this.wMAdSlot = wMAdSlot;
        this.rewardVideoLoaderListener = rewardVideoLoaderListener;
    }

    public WMAdRewardVideo() {
    }

    public static class RewardVideoLoaderListener {
        public int eCPM;
        public String requestId;
    }

    public String getRequestId() {
        return requestId;
    }
    public void destroy() { }
    public void show(Activity activity) { }
    public void sendWinNotificationWithInfo(Object value) { }
    public int getECPM() {
        return eCPM;
    }
    public void load() { }
}
