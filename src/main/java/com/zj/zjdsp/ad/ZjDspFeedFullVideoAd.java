/*
 * One full-screen video feed ad from the full-video provider: render it, then take its view.
 */
package com.zj.zjdsp.ad;

import android.view.View;

public interface ZjDspFeedFullVideoAd {
    /**
     * 渲染全屏视频
     */
    void render();

    /**
     * 获取渲染后的全屏视图
     */
    View getAdView();

    /**
     * 设置广告交互监听
     */
    void setAdListener(ZjDspFeedFullVideoAdListener adListener);

    void isDimBehind(boolean isDimBehind);
}
