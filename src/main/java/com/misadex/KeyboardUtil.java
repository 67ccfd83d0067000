/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager. Showing
 * focuses the view first, and hiding uses the view's window token. The three remaining methods are
 * aliases that delegate to these two.
 */
package com.misadex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an input view.
 */
public class KeyboardUtil {

    public static void showKeyboard(Context context, View view) {
        // A null view returns before the service lookup, so the context is never touched in that
        // case.
        if (view == null) {
            return;
        }
        // The view is focused first because showSoftInput acts on the focused view, and the
        // request can be ignored without focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void hide(Context context, View view) {
        hideKeyboard(context, view);
    }
}
