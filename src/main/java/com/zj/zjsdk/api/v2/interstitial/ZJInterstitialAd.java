package com.zj.zjsdk.api.v2.interstitial;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import java.util.Map;
import android.app.Activity;

public abstract class ZJInterstitialAd implements IBid {
    public abstract void setAdInteractionListener(ZJInterstitialAdInteractionListener adInteractionListener);
    public abstract int getECPM();
    public abstract int getAdType();
    public abstract boolean isValid();
    public abstract void setRewardListener( ZJRewardListener rewardListener);
    public abstract Map<String, Object> getExtraInfo();
    public abstract void show( Activity activity);
}
