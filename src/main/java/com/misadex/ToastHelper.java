/*
 * Lazily created shared instance that shows toasts. On notch screens with an activity given it
 * uses an in-activity ToastMessage, and otherwise it uses ToastUtil. The two-argument showToast
 * uses the default position. The three-argument form centers the toast and also backs
 * showLongToast, which passes time 1.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;

import com.obdario.control.init.ApplicationBase;

public class ToastHelper {
    public static ToastHelper instance;

    public static synchronized ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    /**
     * Same lazy creation as the synchronized overload but without the lock; the context is
     * ignored.
     */
    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void showToast(Activity activity, int resId) {
        showToast(activity, ResourceUtil.getString(resId));
    }

    public void showToast(Activity activity, String text) {
        // If ToastMessage.create returns null, nothing is shown and ToastUtil is not used in its
        // place.
        if (ApplicationBase.isNotchScreen && activity != null) {
            // Time 1 matches the value that showLongToast passes.
            ToastMessage e = ToastMessage.create(activity, text, 1);
            if (e != null) {
                e.show();
                return;
            }
            return;
        }
        ToastUtil.showDefault(text);
    }

    public void showLongToast(Activity activity, String text) {
        showToast(activity, text, 1);
    }

    public void showToast(Activity activity, String text, int time) {
        if (ApplicationBase.isNotchScreen && activity != null) {
            ToastMessage e = ToastMessage.create(activity, text, time);
            if (e != null) {
                e.setCenter();
                e.show();
                return;
            }
            return;
        }
        ToastUtil.showCenter(text);
    }
}
