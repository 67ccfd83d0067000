/*
 * Shows and hides the soft keyboard, and reports when it opens and closes for an activity.
 * setKeyboardListener attaches a global-layout listener to the decor view. On each layout, the
 * listener compares the root height with the bottom of the visible display frame and treats a gap
 * larger than a quarter of the root as an open keyboard. Only changes of state reach the listener.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers: show it for an input, and tell a screen when it opens or closes (the
 * visible part of the window shrinks by more than a quarter of its height while it is open).
 */
public final class KeyboardUtils {

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public static void showKeyboard(Context context, EditText editText) {
        if (editText == null) return;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // This starts as false, so the first layout with the keyboard open reports a show,
            // while layouts with it closed report nothing until it has opened.
            boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int full = root.getHeight();
                int keyboard = full - r.bottom;
                // For example, a 2000-pixel root with the visible bottom at 1200 gives a gap of
                // 800, which is above 500, so the keyboard counts as shown. A 100-pixel gap stays
                // closed.
                boolean nowShown = keyboard > full / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShow(keyboard);
                    } else {
                        // The hide height is the current gap, which is at most a quarter of the
                        // root, not the height reported when it was shown.
                        listener.onKeyboardHide(keyboard);
                    }
                }
            }
        });
    }
}
