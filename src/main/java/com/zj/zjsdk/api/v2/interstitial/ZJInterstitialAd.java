package com.zj.zjsdk.api.v2.interstitial;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import java.util.Map;
import android.app.Activity;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;

public abstract class ZJInterstitialAd {
    public abstract boolean isLoaded();
    public abstract boolean isValid2();
    public abstract boolean isAdReady();
    public abstract boolean isReady();
    public abstract boolean isAvailable();
    public abstract boolean isAdValid();
    public abstract int getSourceType();
    public abstract void setAdInteractionListener(ZJInterstitialAdInteractionListener adInteractionListener);
    public abstract int getECPM();
    public abstract int getAdType();
    public abstract boolean isValid();
    public abstract void setRewardListener( ZJRewardListener rewardListener);
    public abstract void bindDelegate(AdController delegate);
    public abstract Map<String, Object> getExtraInfo();
    public abstract void show( Activity activity);
    public abstract AdInfo2 createParams();
}
