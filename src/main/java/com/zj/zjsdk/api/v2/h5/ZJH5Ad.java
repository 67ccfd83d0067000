package com.zj.zjsdk.api.v2.h5;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import android.app.Activity;
import com.zj.zjsdk.api.v2.h5.ZJH5AdInteractionListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;

public abstract class ZJH5Ad {
    public abstract AdInfo2 getAdInfo();
    public abstract void show( Activity activity);
    public abstract void setInteractionListener( ZJH5AdInteractionListener listener);
    public abstract int getAdType();
    public abstract void setOwner(AdController controller);
}
