package com.zj.zjsdk.api.v2.express;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdInteractionListener;
import java.util.Map;
import android.view.ViewGroup;
import android.app.Activity;

public abstract class ZJNativeExpressAd implements IBid {
    public abstract void destroy();
    public abstract int getAdType();
    public abstract void showAd( Activity activity, ViewGroup container, ViewGroup.LayoutParams layoutParams);
    public abstract void render( Activity activity);
    public abstract void setInteractionListener(ZJNativeExpressAdInteractionListener iListener);
    public abstract int getECPM();
    public abstract Map<String, Object> getExtraInfo();
    public abstract boolean isValid();
    public abstract void showAd( Activity activity, ViewGroup container);
}
