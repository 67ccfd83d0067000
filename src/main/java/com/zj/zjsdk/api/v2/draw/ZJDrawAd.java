package com.zj.zjsdk.api.v2.draw;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import java.util.Map;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdInteractionListener;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdVideoListener;
import android.app.Activity;

public abstract class ZJDrawAd {
    public abstract boolean isAvailable();
    public abstract int getECPM();
    public abstract AdInfo2 getAdInfo();
    public abstract void enableUserControl(boolean val);
    public abstract void setAdObject(AdController adObj);
    public abstract Map<String, Object> getExtraInfo();
    public abstract void setInteractionListener( ZJDrawAdInteractionListener iListener);
    public abstract boolean isValid();
    public abstract void setVideoListener( ZJDrawAdVideoListener vListener);
    public abstract void render( Activity activity);
    public abstract int getAdType();
    public abstract void isVolumeOn(boolean on);
    public abstract void dispatchEvent( int eventType, int errCode, String errMsg, Object o);
}
