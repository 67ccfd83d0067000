package com.zj.zjsdkplug.internal.http;
import android.os.Bundle;

public abstract class RewardRequest {
    public abstract void onFailure(int uServerEnabled, String errorMsg, Throwable exception);
    public abstract void onSuccess(Bundle event);

    public String appId;
}
