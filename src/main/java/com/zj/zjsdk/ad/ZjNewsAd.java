/*
 * Wraps a news content unit taken from the SDK's AdApi and forwards loading, tab loading, back-key
 * handling, lifecycle and hide calls to it. When the AdApi is missing at construction, the
 * listener receives an error and every later call is skipped because the INews reference stays
 * null.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.INews;
import com.zj.zjsdkplug.internal.config.SdkManager;

/**
 * 资讯广告对象
 */
public class ZjNewsAd {
    /**
     * Set only in the constructor and stays null if the AdApi was unavailable.
     */
    public INews iBanner;

    /**
     * 初始化 ZjNewsAd
     *
     * @param activity 依赖的Activity对象
     * @param newsId   资讯的代码位ID
     * @param listener 回调接口
     */
    public ZjNewsAd(Activity activity, String newsId, ZjNewsListener listener) {
        AdApi adApi = SdkManager.getInstance().getAdApi();
        if (adApi != null) {
            iBanner = adApi.news(activity, newsId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38"));
        }
    }


    public void setUserId(String userId) {
        if (iBanner != null) {
            iBanner.setUserId(userId);
        }
    }

    public void loadAd() {
        if (iBanner != null) {
            iBanner.loadAd();
        }
    }

    public void loadAdTabs(int tabs) {
        // Passes a null FragmentManager, the same as calling the two-argument form with null.
        loadAdTabs( tabs, null);
    }


    public void loadAdTabs(int tabs, FragmentManager fm) {
        if (iBanner != null) {
            iBanner.loadAd( tabs, fm);
        }
    }

    /**
     * Returns false when no news object exists, leaving the caller to handle the back press
     * itself.
     */
    public boolean onBackPressed() {
        if (iBanner != null) {
            return iBanner.onBackPressed();
        }
        return false;
    }

    public void onDestroy() {
        if (iBanner != null) {
            iBanner.onDestroy();
        }
    }

    public void onPause() {
        if (iBanner != null) {
            iBanner.onPause();
        }
    }

    public void onResume() {
        if (iBanner != null) {
            iBanner.onResume();
        }
    }

    public void hideAdFragment(){
        if (iBanner != null) {
            iBanner.hideAd();
        }
    }

}
