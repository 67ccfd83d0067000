package com.zj.zjsdk.api.v2.rewarded;
import com.zj.zjsdk.api.bid.IBid;
import java.util.Map;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdSSVListener;
import android.app.Activity;

public abstract class ZJRewardedAd implements IBid {
    public abstract Map<String, Object> getExtraInfo();
    public abstract void setAdInteractionListener(ZJRewardedAdInteractionListener adInteractionListener);
    public abstract int getAdType();
    public abstract int getECPM();
    public abstract void setSSVListener(ZJRewardedAdSSVListener ssvListener);
    public abstract void show( Activity activity);
    public abstract boolean isValid();
}
