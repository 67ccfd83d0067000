/*
 * Forwards every call to ToastUtil. Plain texts go to ToastUtil.show, the icon variants go to
 * ToastUtil.showWithIcon, and the offset variants pin the toast at ToastUtil.POSITION_BOTTOM.
 */
package com.misadex;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of failed and finished actions; shown by ToastUtil.
 */
public class ErrorToast {

    public static void show(CharSequence text) {
        ToastUtil.show(text);
    }

    /** yOffset: px above the bottom. */
    public static void show(CharSequence text, int duration, int yOffset) {
        // Any duration other than Toast.LENGTH_LONG falls back to LENGTH_SHORT, so a value such as
        // 5000 gives a short toast; the final 0 is passed unchanged.
        ToastUtil.show(text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT,
                ToastUtil.POSITION_BOTTOM, yOffset, 0);
    }

    public static void showWithOffset(CharSequence text, int duration, int yOffset) {
        show(text, duration, yOffset);
    }

    public static void showError(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showToast(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showWithIcon(Context context, CharSequence text, int iconRes) {
        ToastUtil.showWithIcon(context, text, iconRes);
    }

    public static void showSuccess(Context context, CharSequence text, int iconRes) {
        ToastUtil.showWithIcon(context, text, iconRes);
    }
}
