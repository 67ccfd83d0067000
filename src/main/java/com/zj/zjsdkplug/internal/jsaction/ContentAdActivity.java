/*
 * Hosts a content ad full-screen. onCreate builds a FrameLayout with a generated id, and loadAd
 * then reads the position id from the intent extras, requests the ad and shows it in that
 * container. Page enter, page leave and errors are forwarded through the static callback, which is
 * set from outside this class; response type 8 marks page enter, 9 page leave and 1 an error. An
 * error clears the callback and finishes the activity, and onRelease also clears it.
 */
package com.zj.zjsdkplug.internal.jsaction;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.contentad.ZJContentAd;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdItem;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdLoadListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdPageListener;
import com.zj.zjsdkplug.internal.adloader.ContentAdLoader;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.webpage.ActivityDelegate;

public class ContentAdActivity extends ActivityDelegate {
    /**
     * Id of the container created in onCreate; showAdInView renders into the view with this id, so
     * onCreate must run before any ad is shown.
     */
    public int containerId;

    public static final String TAG = "ContentActivity";

    /**
     * Reports the failure once and then drops the callback, so later events from this page are not
     * delivered; the activity is finished even when no callback was set.
     */
    private void onError(int errorCode, String errorMessage) {
        EventCallback callback = ContentAdActivity.callback;
        if (callback != null) {
            callback.onEvent(1, errorCode, errorMessage);
            ContentAdActivity.callback = null;
        }
        getActivity().finish();
    }

    /**
     * Success events always carry error code 0 and no message; when no callback is set they are
     * dropped.
     */
    public final void notifyEvent(int responseType) {
        EventCallback callback = ContentAdActivity.callback;
        if (callback == null) {
            return;
        }
        callback.onEvent(responseType, 0, null);
    }

    public static void forwardError(ContentAdActivity activity, int errorType, String errorMessage) {
        activity.onError(errorType, errorMessage);
    }

    public static void forwardEvent(ContentAdActivity activity, int responseType) {
        activity.notifyEvent(responseType);
    }

    public static void forwardLoad(ContentAdActivity activity) {
        activity.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(getActivity());
        container.setId(containerId = View.generateViewId());
        getActivity().setContentView(container);
        try {
            // Loading is posted to the container's message queue so it runs after setContentView
            // has returned and the container is in the activity's view tree. A failure there is
            // reported with error code 2 and the exception's simple class name.
            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        //调用广告加载接口
                        loadAd();
                    } catch (Throwable e) {
                        Logger.errorWithStack(TAG, "show fragment error", e);
                        ContentAdActivity.forwardError(ContentAdActivity.this, 2, e.getClass().getSimpleName());
                    }
                }
            });
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "create activity error", e);
            // A failure while posting reports error code 1, and onError finishes the activity.
            onError(1, e.getClass().getSimpleName());
            return;
        }
    }

    public interface EventCallback {
        void onEvent(int responseType, int errCode, String msg);
    }

    public static void showAdFromActivity(ContentAdActivity activity, ZJContentAd cld) {
        activity.showAdInView(cld);
    }

    /**
     * Shared by all instances and set from outside (ContentAdManager.bindPageListener assigns it).
     * Because the field is static, a later assignment replaces the callback of an earlier page.
     */
    public static EventCallback callback;

    public final void showAdInView(ZJContentAd cld) {
        try {
            // Exceptions from showing are only logged, so the page stays open with an empty
            // container and no error event is sent.
            cld.showAd(getActivity(), containerId);
        } catch (Throwable e) {
            Logger.warnWithStack(TAG, "reflect error", e);
        }
    }

    public final void loadAd() {
        // 获取 BundleExtra
        Bundle bundle = getActivity().getIntent().getExtras();
        // Without extras there is no position id, so the page reports code -1 and closes.
        if (bundle == null) {
            onError(-1, "bundle is null");
            return;
        }
        // The position id travels under extra key "a"; if the key is missing, a null id is passed
        // to the loader unchanged.
        String postId = bundle.getString("a");
        //加载广告
        new ContentAdLoader(postId, 0, new ZJContentAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull ZJContentAd contentAds) {
                // Only enter and leave are forwarded, as types 8 and 9; pause and resume are
                // ignored.
                contentAds.setPageListener(new ZJContentAdPageListener() {
                    @Override
                    public void onPageEnter(@NonNull ZJContentAdItem zjContentAdItem) {
                        notifyEvent(8);
                    }

                    @Override
                    public void onPagePause(@NonNull ZJContentAdItem zjContentAdItem) {

                    }

                    @Override
                    public void onPageLeave(@NonNull ZJContentAdItem zjContentAdItem) {
                        notifyEvent(9);
                    }

                    @Override
                    public void onPageResume(@NonNull ZJContentAdItem zjContentAdItem) {

                    }
                });
                showAdInView(contentAds);
            }

            @Override
            public void onError(int errCode, @NonNull String s) {
                // Load errors go through forwardError, so they clear the callback and finish the
                // activity just like local failures.
                forwardError(ContentAdActivity.this, errCode, s);
            }
        }).requestAd();
    }

    @Override
    public boolean onBackKey(int keyCode) {
        // Back closes the page directly and returns true to mark the key as consumed; other keys
        // return false and are left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
            return true;
        }
        return false;
    }


    /**
     * Clearing the static callback on release stops events from reaching a page that is gone, and
     * stops the callback from keeping its captured bridge alive.
     */
    @Override
    public void onRelease() {
        // 清除回调引用
        callback = null;
    }
}
