/*
 * Manages one embedded content ad inside the bridge's page, and also installs the callback used by
 * ContentAdActivity. State lives in two static fields, the ad and its FrameLayout container.
 * showContentAd creates, reuses, hides or removes them depending on the request flags. A first
 * show builds and attaches the container; loadContentAd then requests the ad, stores it and calls
 * showContentAd2 to render it on the UI thread. Results go out on event 5 with response types 2
 * (loaded), 8 and 9 (page enter and leave) and 1 (error).
 */
package com.zj.zjsdkplug.internal.jsaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zj.zjsdk.api.v2.contentad.ZJContentAd;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdItem;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdLoadListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdPageListener;
import com.zj.zjsdkplug.internal.adloader.ContentAdLoader;
import com.zj.zjsdkplug.internal.jsbridge2.AdRequestParams;
import com.zj.zjsdkplug.internal.jsbridge2.JsBridge;
import com.zj.zjsdkplug.internal.webpage.AdDisplayHelper;

public class ContentAdManager {

    /**
     * The loaded ad. It is set when loading succeeds and cleared on removal; a non-null value
     * together with a container lets a later show reuse both.
     */
    public static ZJContentAd contentAd;

    @SuppressLint("StaticFieldLeak")
    public static FrameLayout containerView;

    public static FrameLayout getContainerView() {
        return containerView;
    }

    public static ZJContentAd setContentAd(ZJContentAd contentAds) {
        contentAd = contentAds;
        return contentAds;
    }

    public static ZJContentAd getContentAd() {
        return contentAd;
    }

    public static FrameLayout setContainerView(FrameLayout containerView) {
        return ContentAdManager.containerView = containerView;
    }

    public static int showContentAd(final JsBridge bridge, final AdRequestParams requestParams) {
        Activity activity = bridge.activity;
        // The SDK's showAd takes a FragmentActivity, so other hosts are rejected with 6 before any
        // flag is checked.
        if (!(activity instanceof FragmentActivity)) {
            return 6;
        }

        // Remove takes priority over hide and show when several flags are set; 7 means there is no
        // attached container to remove.
        if (requestParams.remove) {
            // 移除
            if (containerView == null || containerView.getParent() == null) {
                return 7;
            }
            // Removal is posted to the container's queue and checks the parent again there,
            // because the container may have been detached or replaced before the runnable runs.
            // It resets both fields, so the next show builds a fresh container and loads a new ad.
            containerView.post(new Runnable() {
                @Override
                public void run() {
                    if (containerView == null || containerView.getParent() == null) {
                        return;
                    }
                    ((ViewGroup) containerView.getParent()).removeView(containerView);
                    containerView = null;
                    contentAd = null;
                }
            });
            return 0;
        }

        if (requestParams.hide) {
            // 隐藏内容联盟
            if (contentAd == null) {
                return 7;
            }
            // Hiding leaves both fields in place, so a later plain show takes the reuse branch and
            // shows the same ad in the same container.
            contentAd.hideAd();
            return 0;
        }

        // When both fields are set, no new request is made, and the width, height and margins of
        // this request are not applied.
        if (containerView != null && contentAd != null) {
            // 如果｜已有 view｜已有广告对象
            return showContentAd2(activity);
        }
        // 准备显示
        containerView = new FrameLayout(bridge.activity);
        // The container takes the requested width and height and is offset by the left and top
        // margins, with right and bottom set to 0. It gets a generated id because showAd places
        // the ad by container id.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(requestParams.width, requestParams.height);
        layoutParams.setMargins(requestParams.left, requestParams.top, 0, 0);
        containerView.setLayoutParams(layoutParams);
        containerView.setId(View.generateViewId());
        bridge.attachToParent(containerView);

        // Returns 0 before the ad has loaded; the outcome arrives later on event 5.
        loadContentAd(bridge, requestParams.posId);
        return 0;
    }


    //显示广告
    public static int showContentAd(Activity activity) {
        return showContentAd2(activity);
    }

    /**
     * Shows on the UI thread and re-checks both fields inside the runnable, since an earlier
     * posted removal may clear them first. Returning 0 only means the show was scheduled.
     */
    public static int showContentAd2(final Activity activity) {
        try {
            if (!(activity instanceof FragmentActivity)) {
                return 6;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (contentAd == null || containerView == null) {
                        return;
                    }
                    contentAd.showAd((FragmentActivity) activity, containerView.getId());
                }
            });
        } catch (Throwable e) {
            // A failure while scheduling with runOnUiThread gives 9.
            return 9;
        }
        return 0;
    }

    /**
     * 通过 JSBridge 将内容广告页面的状态同步到 WebView
     */
    public static void bindPageListener(final JsBridge bridge, AdRequestParams requestParams) {
        // 缓存回调引用
        ContentAdActivity.callback = new ContentAdActivity.EventCallback() {
            @Override
            public void onEvent(int responseType, int errCode, String msg) {
                // Every activity event is relayed on event 4 with its response type, error code
                // and message unchanged. Because the callback is static, a newer call replaces the
                // bridge that receives events.
                bridge.sendEvent(4, JsBridge.buildResponseWithMsg(responseType, errCode, msg));
            }
        };
        // 打开内容页广告
        AdDisplayHelper.openContentAd(bridge.activity, requestParams.posId);
    }

    //加载广告
    public static void loadContentAd(final JsBridge bridge, String postId) {
        // Each call builds a new loader with the position id and 0 as its second argument. A
        // successful load reports type 2 before the ad is stored and shown.
        new ContentAdLoader(postId, 0, new ZJContentAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull ZJContentAd contentAds) {
                bridge.sendEvent(5,
                        JsBridge.buildResponseWithMsg(
                                2,
                                0, null
                        ));

                // The ad is stored before showContentAd2 runs, because that method reads the
                // static field and would skip showing if the field were still null.
                contentAd = contentAds;

                contentAds.setPageListener(new ZJContentAdPageListener() {
                    @Override
                    public void onPageEnter(@NonNull ZJContentAdItem zjContentAdItem) {
                        bridge.sendEvent(5,
                                JsBridge.buildResponseWithMsg
                                        (8,
                                        0, null
                                        )
                        );
                    }

                    @Override
                    public void onPagePause(@NonNull ZJContentAdItem zjContentAdItem) {

                    }

                    @Override
                    public void onPageLeave(@NonNull ZJContentAdItem zjContentAdItem) {

                        bridge.sendEvent(5, JsBridge.buildResponseWithMsg(
                                9,
                                0,
                                null
                        ));
                    }

                    @Override
                    public void onPageResume(@NonNull ZJContentAdItem zjContentAdItem) {

                    }
                });
                // If the container was removed while loading, showContentAd2 finds it null and
                // skips showing, even though the ad has just been stored.
                showContentAd2(bridge.activity);
            }

            @Override
            public void onError(int code, @NonNull String s) {
                bridge.sendEvent(5,
                        JsBridge.buildResponseWithMsg(
                                1,
                                code, s
                        ));
            }
        }).requestAd();
    }
}
