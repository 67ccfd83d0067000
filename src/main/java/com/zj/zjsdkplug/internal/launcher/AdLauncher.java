/*
 * Turns an ad request into one of several task objects, chosen by a numeric type code, and starts
 * it. The constructors fill the fields through init, a caller may attach a listener with
 * setCallback, and show then passes those fields to the matching task. The constructor that takes
 * a timeout fixes the type to 1, the rewarded path. The constructors that take a type name use a
 * timeout of 1 and no extra data.
 */
package com.zj.zjsdkplug.internal.launcher;

import android.app.Activity;

import com.zj.zjsdkplug.internal.parser.AdConfigParser;
import com.zj.zjsdkplug.internal.webview.EventListener2;

import java.lang.ref.SoftReference;

import org.json.JSONException;

public class AdLauncher {

    public SoftReference<Activity> activityRef;
    public String posId, userId, extra;
    public int type, timeout;
    public EventListener2 callback;

    public AdLauncher(SoftReference<Activity> activityRef, String type, String posId) {
        this(activityRef, type, posId, null);
    }

    public AdLauncher(SoftReference<Activity> activityRef, String type, String posId, String userId) {
        int adType = -1;
        try {
            // The type name is mapped to a numeric id here. If this throws JSONException the id
            // stays -1, and show sends it to its default branch.
            adType = AdConfigParser.getAdTypeId(type);
        } catch (JSONException ignore) {

        }
        init(activityRef, adType, posId, userId, null, 1);
    }

    public AdLauncher(SoftReference<Activity> activityRef, String posId, String userId, String extra, int timeout) {
        init(activityRef, 1, posId, userId, extra, timeout);
    }

    public final void init(SoftReference<Activity> activityRef, int type, String posId, String userId, String extra, int timeout) {
        // A new SoftReference is made around the same Activity, so when a task clears its
        // reference the caller's own reference is left intact. A null argument gives a reference
        // that holds null.
        this.activityRef = new SoftReference<>(activityRef != null ? activityRef.get() : null);
        this.type = type;
        this.posId = posId;
        this.userId = userId;
        this.extra = extra;
        this.timeout = timeout;
    }

    /**
     * Returns this so the call can be chained before show. It must come before show, because each
     * task copies the listener when it is built.
     */
    public AdLauncher setCallback(EventListener2 eventListener) {
        this.callback = eventListener;
        return this;
    }

    public void show() {
        // 根据广告类型分发
        switch (type) {
            case 1:
                new RewardedAdTask(activityRef, posId, userId, extra, timeout, callback).load();
                break;
            case 2:
            case 3:
                new InterstitialAdTask(activityRef, posId, userId, callback).load();
                break;
            case 8:
                new ActivityAdTask(activityRef, posId, userId, extra, callback).show();
                break;
            case 11:
                new H5AdTask(activityRef, posId, userId, extra, callback).load();
                break;
            case 10:
                callback.onEvent("", "");
                break;
            case 12:
                new MiniProgramAdTask(posId, callback).load();
                break;
            default:
                callback.onEvent("", "");
                break;
        }
    }
}
