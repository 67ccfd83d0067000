package com.zj.zjsdk.api.v2.express;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdInteractionListener;
import java.util.Map;
import android.view.ViewGroup;
import android.app.Activity;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;

public abstract class ZJNativeExpressAd {
    public abstract boolean isAvailable();
    public abstract boolean isReady();
    public abstract boolean isAdValid();
    public abstract void destroy();
    public abstract void setAdObject(AdController adObject);
    public abstract int getAdType();
    public abstract void showAd( Activity activity, ViewGroup container, ViewGroup.LayoutParams layoutParams);
    public abstract void dispatchEvent(int eventType, int errCode, String errMsg, Object o);
    public abstract void render( Activity activity);
    public abstract void setInteractionListener(ZJNativeExpressAdInteractionListener iListener);
    public abstract int getECPM();
    public abstract Map<String, Object> getExtraInfo();
    public abstract boolean isValid();
    public abstract void showAd( Activity activity, ViewGroup container);
    public abstract AdInfo2 getAdInfo();
}
