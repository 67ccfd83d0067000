package com.zj.zjsdk.api.v2.rewarded;
import java.util.Map;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdSSVListener;
import android.app.Activity;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;

public abstract class ZJRewardedAd {
    public abstract boolean isAvailable();
    public abstract boolean isAdReady();
    public abstract boolean isLoaded();
    public abstract int getSourceType();
    public abstract boolean isValid3();
    public abstract boolean isReady();
    public abstract boolean isAdValid();
    public abstract Map<String, Object> getExtraInfo();
    public abstract void setAdInteractionListener(ZJRewardedAdInteractionListener adInteractionListener);
    public abstract void bindDelegate(AdController delegate);
    public abstract int getAdType();
    public abstract int getECPM();
    public abstract void setSSVListener(ZJRewardedAdSSVListener ssvListener);
    public abstract void show( Activity activity);
    public abstract AdInfo2 createParams();
    public abstract boolean isValid();
}
