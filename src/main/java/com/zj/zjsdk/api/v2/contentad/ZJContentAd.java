package com.zj.zjsdk.api.v2.contentad;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdVideoListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdInteractionListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdPageListener;

public abstract class ZJContentAd {
    public abstract AdInfo2 getAdInfo();
    public abstract Fragment getFragmentObject();
    public abstract boolean isAlive();
    public abstract int getAdType();
    public abstract void showAd(FragmentActivity activity, int fragmentContainerId, FragmentManager fm);
    public abstract void setVideoListener(ZJContentAdVideoListener videoListener);
    public abstract void hideAd();
    public abstract void setAdObject(AdController adObj);
    public abstract void setInteractionListener(ZJContentAdInteractionListener iListener);
    public abstract void dispatchEvent(int eventType, int errCode, String errMsg, Object o);
    public abstract void setPageListener(ZJContentAdPageListener listener);
}
