package com.zj.zjsdk.api.v2.tube;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdVideoListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdPageListener;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdInteractionListener;
import androidx.fragment.app.Fragment;

public abstract class ZJTubeAd {
    public abstract void setVideoListener( ZJTubeAdVideoListener listener);
    public abstract int getSourceType();
    public abstract void setPageListener( ZJTubeAdPageListener listener);
    public abstract AdInfo2 getBidInfo();
    public abstract void bindDelegate(AdController controller);
    public abstract void setInteractionListener( ZJTubeAdInteractionListener listener);
    public abstract Fragment getFragmentObject();
    public abstract boolean isAlive();
}
