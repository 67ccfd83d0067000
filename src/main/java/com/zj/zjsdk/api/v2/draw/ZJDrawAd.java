package com.zj.zjsdk.api.v2.draw;
import com.zj.zjsdk.api.bid.IBid;
import java.util.Map;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdInteractionListener;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdVideoListener;
import android.app.Activity;

public abstract class ZJDrawAd implements IBid {
    public abstract int getECPM();
    public abstract void enableUserControl(boolean val);
    public abstract Map<String, Object> getExtraInfo();
    public abstract void setInteractionListener( ZJDrawAdInteractionListener iListener);
    public abstract boolean isValid();
    public abstract void setVideoListener( ZJDrawAdVideoListener vListener);
    public abstract void render( Activity activity);
    public abstract int getAdType();
    public abstract void isVolumeOn(boolean on);
}
