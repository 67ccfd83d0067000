package com.zj.zjdsp.adCore.assist;
import android.app.Activity;

public interface ZjDspAdHandler {

    interface HandlerCallbacks {
    }

    Object adHandlerCallbacks = 0;
    void clickAction(Activity activity);
    String getState();
}
