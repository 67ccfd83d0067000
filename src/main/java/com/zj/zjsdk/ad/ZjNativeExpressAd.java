package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.INativeExpress;
import com.zj.zjsdkplug.internal.config.SdkManager;

/**
 * 信息流广告对象 接入文档请参考类中的{@link ZjNativeExpressAd#ZjNativeExpressAd(Activity, String, ZjNativeExpressAdListener, ViewGroup)}
 */
public class ZjNativeExpressAd {
    public INativeExpress iNativeExpress;
    public ZjSize size = null;
    public boolean volumeOn = false;

    /**
     * 初始化 ZjNativeExpressAd 并渲染到 ViewGroup
     *
     * @param activity     依赖的Activity对象
     * @param iPositionId  对接文档中需要将信息流的代码位ID 填入
     * @param listener     中间商的回调对象 其内部有各种生命周期的方法 可供使用
     * @param inflaterView 可渲染的ViewGroup View
     */
    public ZjNativeExpressAd(Activity activity, String iPositionId, ZjNativeExpressAdListener listener, ViewGroup inflaterView) {
        AdApi adApi = SdkManager.getInstance().getAdApi();
        if (adApi != null) {
            // A null inflaterView is allowed; the list constructor passes null so the backing
            // object renders nothing into a caller view.
            iNativeExpress = adApi.nativeExpress(activity, iPositionId, inflaterView, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38"));
        }
    }

    /**
     * 信息流广告 列表版 初始化 不指定渲染的 ViewGroup
     *
     * @param activity    依赖的Activity对象
     * @param iPositionId 对接文档中需要将信息流的代码位ID 填入
     * @param listener    中间商的回调对象
     */
    public ZjNativeExpressAd(Activity activity, String iPositionId, ZjNativeExpressAdListListener listener) {
        // The list listener is passed where a ZjNativeExpressAdListener is expected, so it must be
        // a subtype of that interface.
        this(activity, iPositionId, listener, null);
    }

    /**
     * 广告的大小
     *
     * @param size 广告的大小
     */
    public void setSize(ZjSize size) {
        this.size = size;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    /**
     * 加载信息流广告
     */
    public void loadAd() {
        if (iNativeExpress != null) {
            // Size and volume are read at load time, so setSize and setVolumeOn only take effect
            // if called before loadAd.
            iNativeExpress.loadAd(size, volumeOn, 0);
        }
    }

    /**
     * 加载信息流广告列表
     */
    public void loadListAd(int i) {
        if (iNativeExpress != null) {
            // Passing 0 here matches loadAd exactly, so loadAd is the single-ad case of this call.
            iNativeExpress.loadAd(size, volumeOn, i);
        }
    }

}
