/*
 * Callbacks for a full-screen video feed ad, set through ZjDspFeedFullVideoAd.setAdListener.
 * Render success also reports left and top floats, and clicks carry an int type.
 */
package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspFeedFullVideoAdListener {
    /**
     * 渲染转化成功，这时候可以获取广告view
     */
    void onRenderSuccess(View v, float left, float top);

    /**
     * 渲染失败
     */
    void onRenderFail(View v, ZjDspAdError error);

    /**
     * 广告展示
     */
    void onAdShow(View v);


    /**
     * 广告被点击
     */
    void onAdClicked(View v, int type);

    /**
     * 下载确认弹窗显示
     */
    void onDownloadConfirmDialogShow();

    /**
     * 下载确认弹窗关闭
     */
    void onDownloadConfirmDialogDismiss();
}
