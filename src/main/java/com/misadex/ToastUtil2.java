/*
 * Every method forwards to ToastUtil. The eight text-only ones call show(text), a short bottom
 * toast with the 64 dp lift. The centre, top and icon ones call their ToastUtil namesakes, so
 * config styling, the main-thread hop and one-toast replacement apply to all of them.
 */
package com.misadex;

import android.content.Context;

/**
 * Short toasts of the app; shown by ToastUtil.
 */
public class ToastUtil2 {

    public static void show(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void show2(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showDefault(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showToast(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showMessage(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showShortToast(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showText(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showGoldToast(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showCenter(CharSequence text) {
        ToastUtil.showCenter(text);
    }

    public static void showTop(CharSequence text) {
        ToastUtil.showTop(text);
    }

    /**
     * The context is passed on, but ToastUtil.showWithIcon does not use it.
     */
    public static void showWithIcon(Context context, CharSequence text, int iconRes) {
        ToastUtil.showWithIcon(context, text, iconRes);
    }
}
