package com.zj.zjsdk.ad.express;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IExpressFeedFullVideo;
import com.zj.zjsdkplug.internal.config.SdkManager;

public class ZjExpressFeedFullVideo {

    public IExpressFeedFullVideo feedVideo;

    public final ZjSize size;

    /**
     * 初始化一个 支持信息流视频的对象
     *
     * @param activity    依赖的Activity对象
     * @param iPositionId 对接文档中需要将信息流的代码位ID 填入
     * @param listener    中间商的回调对象
     */
    public ZjExpressFeedFullVideo(Activity activity, String iPositionId, ZjExpressFeedFullVideoListener listener) {
        // A null size is kept and passed to loadAd as it stands.
        this(activity, iPositionId, null, listener);
    }

    /**
     * 初始化一个 支持信息流视频的对象
     *
     * @param activity    依赖的Activity对象
     * @param iPositionId 对接文档中需要将信息流的代码位ID 填入
     * @param size        指定广告的大小
     * @param listener    中间商的回调对象
     */
    public ZjExpressFeedFullVideo(Activity activity, String iPositionId, ZjSize size, ZjExpressFeedFullVideoListener listener) {
        // Size is final and set before the SDK lookup, so it is kept even when the SDK is missing
        // and no video object exists.
        this.size = size;
        AdApi adApi = SdkManager.getInstance().getAdApi();
        if (adApi != null) {
            feedVideo = adApi.expressFeedFullVideo(activity, iPositionId, listener);
        } else {
            // The error is delivered inside the constructor, before the caller can call loadAd.
            listener.onZjAdError(new ZjAdError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38"));
        }
    }

    /**
     * 加载全屏视频 默认加载1条
     */
    public void loadAd() {
        loadAd(1);
    }

    /**
     * 加载全屏视频
     *
     * @param count 加载多少条
     */
    public void loadAd(int count) {
        if (feedVideo != null) {
            // Size is not given to the backing object at creation, only with each load request.
            feedVideo.loadAd(size, count);
        }
    }

}
