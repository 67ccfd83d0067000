/*
 * Watches the global layout passes of an activity's decor view and compares each visible-frame
 * height with the last recorded one. The first pass only records a baseline. After that, a drop of
 * more than 200 px reports a show and a rise of more than 200 px reports a hide, each with the
 * difference, and the baseline moves only when one of them fires.
 */
package com.misadex;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens or closes, from the change of the window's
 * visible height (a change of more than 200 px counts).
 */
public final class SoftKeyboardHelper {

    public static final int MIN_KEYBOARD_HEIGHT = 200;

    public interface OnKeyboardChangeListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyboardHelper() {
    }

    /**
     * Adapts the second listener type so that both go through the same layout watcher.
     */
    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        setListener(activity, new OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int height) {
                listener.keyBoardShow(height);
            }

            @Override
            public void onKeyboardHide(int height) {
                listener.keyBoardHide(height);
            }
        });
    }

    public static void setListener(Activity activity, final OnKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Zero means no baseline yet. The value lives in the anonymous listener, so each
            // setListener call keeps its own.
            int lastVisibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                // Example: going from 1920 to 1100 px is a drop of 820, so onKeyboardShow(820)
                // fires and 1100 becomes the baseline.
                if (lastVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.onKeyboardShow(lastVisibleHeight - visibleHeight);
                    lastVisibleHeight = visibleHeight;
                } else if (visibleHeight - lastVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.onKeyboardHide(visibleHeight - lastVisibleHeight);
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }
}
