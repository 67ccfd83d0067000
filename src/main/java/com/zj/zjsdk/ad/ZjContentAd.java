package com.zj.zjsdk.ad;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IContent;
import com.zj.zjsdkplug.internal.config.SdkManager;

/**
 * 内容联盟 封装类 接入方法参考{@link ZjContentAd#ZjContentAd(Activity, ZjContentAdListener, String)}
 */
@Deprecated
public class ZjContentAd {
    /**内容联盟对象*/
    public IContent iAd;

    /**
     * 初始化内容联盟对象
     * @param activity 依赖的Activity对象
     * @param listener 中间商的回调对象
     * @param iPositionId 对接文档中需要将内容联盟的代码位ID 填入
     */
    public ZjContentAd(Activity activity, ZjContentAdListener listener, String iPositionId) {
        // The backing object comes from the SDK's AdApi; if the SDK is not initialised, iAd stays
        // null and every later call here becomes a no-op.
        AdApi adApi = SdkManager.getInstance().getAdApi();
        if (adApi != null) {
            iAd = adApi.content(activity, iPositionId, listener);
        } else {
            // The listener gets the init-failure error synchronously inside the constructor, so it
            // must be ready to receive callbacks before this returns.
            listener.onZjAdError(new ZjAdError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38"));
        }


    }

    /**
     * 同{@link ZjContentAd#showFeed(int, FragmentManager)},fragmentManger 对象为null
     * @param position 0开始的int整数
     */
    public void showFeed(final int position) {
        if (iAd != null) {
            // The last argument picks the display style: 1 loads the content as a feed and 0 as a
            // plain page, as the two showAd variants show.
            iAd.loadAd(position, null, 1);
        }
    }

    /**
     * 同{@link ZjContentAd#showAd(int, FragmentManager)},fragmentManger 对象为null
     * @param position 0开始的int整数
     */
    public void showAd(final int position) {
        if (iAd != null) {
            iAd.loadAd(position, null, 0);
        }
    }

    /**
     * 以信息流形式加载内容
     * @param position 0开始的int整数
     * @param fm 当前依赖的Activity的FragmentManger对象
     */
    public void showFeed(final int position, FragmentManager fm) {
        if (iAd != null) {
            iAd.loadAd(position, fm, 1);
        }
    }

    /**
     * 加载内容
     * @param position 0开始的int整数
     * @param fm 当前依赖的Activity的FragmentManger对象
     */
    public void showAd(final int position, FragmentManager fm) {
        if (iAd != null) {
            iAd.loadAd(position, fm, 0);
        }
    }

    /**
     * 可以和Activity的 onBackPressed()事件 绑定处理
     * @return 内容联盟对象是否处理了返回事件
     */
    public boolean onBackPressed() {
        if (iAd != null) {
            return iAd.onBackPressed();
        }
        // With no backing object the back press is reported as not handled, so the caller's own
        // back handling runs.
        return false;
    }

    /**
     * 隐藏内容联盟
     */
    public void hideAd() {
        if (iAd != null) {
            iAd.hideAd();
        }
    }

}
