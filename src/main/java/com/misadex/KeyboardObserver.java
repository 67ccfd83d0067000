package com.misadex;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible frame shrinks by more than
 * a quarter of the root view's height the keyboard counts as open, and the listener hears each
 * change once.
 */
public class KeyboardObserver {

    public interface Listener {
        void onKeyboardOpened(int keyboardHeight);

        void onKeyboardClosed(int keyboardHeight);
    }

    /**
     * Same as observe.
     */
    public static void register(Activity activity, Listener listener) {
        observe(activity, listener);
    }

    public static void observe(Activity activity, Listener listener) {
        // A null activity or listener registers nothing and reports nothing.
        if (activity == null || listener == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        // Each call adds another layout listener, and none is removed here, so calling twice
        // reports every change twice.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int rootHeight = root.getHeight();
                int keyboardHeight = rootHeight - visible.bottom;
                // Open when the covered part exceeds a quarter of the root: a root of 2000 and a
                // visible bottom of 1300 give 700, which is more than 500.
                boolean nowOpen = keyboardHeight > rootHeight / 4;
                // open starts false, so a keyboard already up at the first layout is reported as
                // opened.
                if (nowOpen != open) {
                    open = nowOpen;
                    if (nowOpen) {
                        lastHeight = keyboardHeight;
                        listener.onKeyboardOpened(keyboardHeight);
                    } else {
                        // Reports the height saved at opening, because the height measured now is
                        // already below the threshold.
                        listener.onKeyboardClosed(lastHeight);
                    }
                }
            }
        });
    }
}
