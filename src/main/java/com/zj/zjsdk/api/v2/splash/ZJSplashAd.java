package com.zj.zjsdk.api.v2.splash;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdInteractionListener;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import android.view.ViewGroup;
import java.util.Map;

public abstract class ZJSplashAd {
    public abstract boolean isReady();
    public abstract boolean isAdValid();
    public abstract boolean isAdReady();
    public abstract int getSourceType();
    public abstract AdInfo2 getBidInfo();
    public abstract void setAdInteractionListener(ZJSplashAdInteractionListener listener);
    public abstract int getECPM();
    public abstract void setRewardListener( ZJRewardListener listener);
    public abstract void bindDelegate(AdController controller);
    public abstract boolean isValid();
    public abstract void show(ViewGroup container);
    public abstract Map<String, Object> getExtraInfo();
}
