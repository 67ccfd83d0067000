package com.zj.zjsdkplug.internal.http;
import com.zj.zjsdkplug.internal.ad2.AdPlan;

public abstract class AdRequest2 {
    public abstract void onFailure(int errCode, String errMsg, Throwable ex);
    public abstract void onSuccess(AdPlan response);
}
