/*
 * Loads an H5 ad for a user and, once it arrives, shows it in the held Activity and passes its
 * lifecycle on to a listener. load builds a ZjUser from userId and token, gives it to H5AdLoader
 * together with a load listener, and starts the request. The show and close events come later
 * through the ad's interaction listener. release clears the Activity reference and the listener,
 * and only the close event calls it.
 */
package com.zj.zjsdkplug.internal.launcher;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.v2.h5.ZJH5Ad;
import com.zj.zjsdk.api.v2.h5.ZJH5AdInteractionListener;
import com.zj.zjsdk.api.v2.h5.ZJH5AdLoadListener;
import com.zj.zjsdkplug.internal.adloader.H5AdLoader;
import com.zj.zjsdkplug.internal.webview.EventListener2;

import java.lang.ref.SoftReference;
import java.util.Map;

public class H5AdTask {

    public SoftReference<Activity> activityRef;
    public final String posId, userId, token;
    public EventListener2 callback;

    public H5AdTask(SoftReference<Activity> activityRef, String posId, String userId, String token, EventListener2 callback) {
        this.activityRef = activityRef;
        this.posId = posId;
        this.userId = userId;
        this.token = token;
        this.callback = callback;
    }

    public void load() {
        ZjUser user = new ZjUser(userId, "", "", token);
        final H5AdLoader loader = new H5AdLoader(posId, user, new ZJH5AdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull ZJH5Ad ad) {
                // 广告加载成功
                if (callback != null) {
                    callback.onEvent("", "");
                }
                // The Activity is checked only after the load event has been sent. The listener
                // therefore first hears of a successful load and then, if the Activity is gone or
                // finishing, gets a second event saying it is null, and the ad is not shown.
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    // 拿到广告的activity已经销毁，所以无法展示广告
                    if (callback != null) {
                        callback.onEvent("", "activity is null");
                    }
                    return;
                }
                ad.setInteractionListener(new ZJH5AdInteractionListener() {
                    @Override
                    public void onH5AdShow() {
                        // 广告展示时回调
                        if (callback != null) {
                            callback.onEvent("", "");
                        }
                    }

                    @Override
                    public void onH5AdClose() {
                        // 广告关闭回调
                        if (callback != null) {
                            callback.onEvent("", "");
                        }
                        // After this, any event that arrives finds a null listener, and the null
                        // checks drop it.
                        release();
                    }

                    // Ad-specific events are received here but are not passed on to the listener.
                    @Override
                    public void onAdEvent(@NonNull String type, @NonNull String msg, @Nullable Map<String, Object> extras) {
                    }
                });
                ad.show(activity);
            }

            @Override
            public void onError(int error, @NonNull String msg) {
                // 广告加载失败回调
                if (callback != null) {
                    // A load failure does not call release, so the task keeps its reference and
                    // listener after this event.
                    callback.onEvent("", "msg");
                }

            }
        });

        // This starts the request. Results arrive later through the load listener built above.
        loader.requestAd();
    }

    public final void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        callback = null;
    }
}
