package com.zj.misadex.api;
import com.zj.misadex.api.AdError;
import android.view.View;

public interface NativeAdAllEventListener {
    void onAdRenderFail(AdError error);
    boolean isAdReady();
    void onAdClose(View view);
    void onAdExposed();
    void onAdClicked();
}
