/*
 * Opens a content page for one ad slot from an Activity held by a soft reference, and tells the
 * listener when that Activity can no longer be reached. show can only be used once: it drops both
 * the listener and the reference when it finishes, so a second call goes straight to the catch
 * branch and finds no listener to notify.
 */
package com.zj.zjsdkplug.internal.launcher;

import android.app.Activity;

import com.zj.zjsdkplug.internal.webpage.AdDisplayHelper;
import com.zj.zjsdkplug.internal.webview.EventListener2;

import java.lang.ref.SoftReference;

public class ActivityAdTask {

    public final String adId;
    public SoftReference<Activity> activityRef;
    public final String sceneId;
    public final String extraData;
    public EventListener2 callback;

    public ActivityAdTask(SoftReference<Activity> activityRef, String adId, String sceneId, String extraData, EventListener2 callback) {
        this.activityRef = activityRef;
        this.adId = adId;
        this.sceneId = sceneId;
        this.extraData = extraData;
        this.callback = callback;
    }

    /**
     * Any Throwable from the lookup or from starting the page is reported through the same single
     * error event, including the NullPointerException thrown on purpose below.
     */
    public void show() {
        try {
            Activity activity;
            if (activityRef == null || (activity = activityRef.get()) == null) {
                throw new NullPointerException();
            }
            // Type 8 opens the slot's content page for the user (sceneId carries the user id).
            AdDisplayHelper.startContentAdForResult(activity, adId, extraData, sceneId);
        } catch (Throwable e) {
            if (callback != null) {
                callback.onEvent("", "activity is null");
            }
        } finally {
            callback = null;
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
        }
    }
}
