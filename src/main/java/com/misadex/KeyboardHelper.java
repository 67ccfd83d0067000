/*
 * Turns SoftKeyboardHelper's separate show and hide callbacks into one listener call with a
 * boolean flag, for the activity given at construction. setListener registers with
 * SoftKeyboardHelper for that activity on every call.
 */
package com.misadex;

import android.app.Activity;

/**
 * Tells a screen when its soft keyboard opens or closes (SoftKeyboardHelper's measure).
 */
public class KeyboardHelper {

    public interface Listener {
        void onKeyboardStateChanged(boolean isShowing, int keyboardHeight);
    }

    private final Activity activity;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(final Listener listener) {
        SoftKeyboardHelper.setListener(activity, new SoftKeyboardHelper.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int height) {
                // Show maps to true and hide to false, and SoftKeyboardHelper's height is passed
                // through as given.
                listener.onKeyboardStateChanged(true, height);
            }

            @Override
            public void onKeyboardHide(int height) {
                listener.onKeyboardStateChanged(false, height);
            }
        });
    }
}
