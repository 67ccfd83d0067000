package com.zj.zjsdk.api.v2.splash;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdInteractionListener;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import android.view.ViewGroup;
import java.util.Map;

public abstract class ZJSplashAd implements IBid {
    public abstract void setAdInteractionListener(ZJSplashAdInteractionListener listener);
    public abstract int getECPM();
    public abstract void setRewardListener( ZJRewardListener listener);
    public abstract boolean isValid();
    public abstract void show(ViewGroup container);
    public abstract Map<String, Object> getExtraInfo();
}
