/*
 * Wraps a native video ad that the SDK's AdApi builds into the given container. skipTime and
 * volumeOn are kept locally and passed on only when loadAd runs, so the setters must be called
 * before it. destroy forwards cleanup to the ad object, and resume does nothing. Without an AdApi
 * the listener gets an error and later calls are skipped.
 */
package com.zj.zjsdk.ad.natives;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.INativeMovie;
import com.zj.zjsdkplug.internal.config.SdkManager;

/**
 * 原生视频广告对象
 */
public class ZjNativeMovieAd {
    /**
     * 设置可跳过的时间
     */
    public int skipTime;

    /**
     * 音量
     */
    public boolean volumeOn;

    /**
     * 原生视频广告对象
     */
    public INativeMovie splashAd;

    /**
     * 构造原生视频广告实例
     * @param activity     依赖的Activity对象
     * @param container    用于展示广告的ViewGroup对象
     * @param iPositionId  对接文档中需要将广告的代码位ID 填入
     * @param listener     中间商的回调对象
     */
    public ZjNativeMovieAd(Activity activity, ViewGroup container, String iPositionId, ZjNativeMovieAdListener listener) {
        AdApi adApi = SdkManager.getInstance().getAdApi();
        if (adApi != null) {
            this.splashAd = adApi.nativeMovie(activity, iPositionId, container, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38"));
        }
    }

    /**
     * 设置可跳过的时间
     *
     * @param skipTime 可跳过的时间
     */
    public void setSkipTime(int skipTime) {
        // Not checked here; the value, zero by default, goes unchanged to the ad object on the
        // next load.
        this.skipTime = skipTime;
    }

    /**
     * 是否开启音量
     *
     * @param volumeOn 是否开启音量
     */
    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // Each call reads the current skipTime and volumeOn, so changes made between loads apply
        // to the next one.
        if (this.splashAd != null) {
            this.splashAd.loadAd(skipTime, volumeOn);
        }
    }

    public void destroy(){
        if (this.splashAd != null) {
            this.splashAd.onDestroy();
        }
    }

    /**
     * 此方法已作废 不做任何处理
     */
    @Deprecated
    public void resume() {

    }

}
