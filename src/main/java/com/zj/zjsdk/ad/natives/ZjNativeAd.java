/*
 * Wraps a native ad from the SDK's AdApi. The volume flag set through setVolumeOn is read only
 * when a load runs, so it must be set before loadAd or loadAdList to take effect. Without an AdApi
 * the listener gets an error and loads do nothing.
 */
package com.zj.zjsdk.ad.natives;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.INative;
import com.zj.zjsdkplug.internal.config.SdkManager;

public class ZjNativeAd {
    public INative nativeAd;
    public boolean volumeOn = false;

    public ZjNativeAd(Activity activity, String iPositionId, ZjNativeAdListener listener) {
        AdApi adApi = SdkManager.getInstance().getAdApi();
        if (adApi != null) {
            nativeAd = adApi.nativeAd(activity, iPositionId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38"));
        }
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void loadAd() {
        if (nativeAd != null) {
            nativeAd.loadAd(volumeOn);
        }
    }


    public void loadAdList(int count){
        if (nativeAd != null) {
            nativeAd.loadAdList( count, volumeOn);
        }
    }
}
