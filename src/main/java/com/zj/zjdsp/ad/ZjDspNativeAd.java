/*
 * One native ad from the native provider: the getters supply text and images, and bindView
 * attaches the caller's layout and clickable views.
 */
package com.zj.zjdsp.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ZjDspNativeAd {
    String getTitle();
    String getDesc();
    String getImage();
    String getLogo();

    /**
     * 绑定广告视图及可点击的视图
     */
    void bindView(ViewGroup bindView, List<View> clickView);

    void setAdListener(ZjDspNativeAdListener adListener);

    void isDimBehind(boolean isDimBehind);
}
