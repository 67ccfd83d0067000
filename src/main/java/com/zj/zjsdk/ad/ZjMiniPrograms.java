/*
 * Wraps a mini program launch: the constructor asks the SDK's AdApi for an IMiniProgram built from
 * the activity, userName, path and listener, and loadAd forwards to it.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IMiniProgram;
import com.zj.zjsdkplug.internal.config.SdkManager;

/**
 * 小程序对象
 */
public class ZjMiniPrograms {
    public IMiniProgram iBanner;

    /**
     * 初始化 ZjMiniPrograms
     * @param activity 依赖的Activity对象
     * @param userName 原始id
     * @param path 跳转的页面路径
     * @param listener 回调接口
     */
    public ZjMiniPrograms(Activity activity, String userName, String path, ZjMiniListener listener) {
        // Without an AdApi the listener gets an error at once and no IMiniProgram is created.
        AdApi adApi = SdkManager.getInstance().getAdApi();
        if (adApi != null) {
            iBanner = adApi.miniProgram(activity, userName, path,listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38"));
        }
    }

    /**
     * 加载小程序
     */
    public void loadAd() {
        // Null when construction failed, so loading after that error callback does nothing.
        if (iBanner != null) {
            iBanner.loadAd();
        }
    }



}
