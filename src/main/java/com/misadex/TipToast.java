package com.misadex;

/** A short tip shown as the app's toast. */
public class TipToast {

    /**
     * This goes through ToastUtil2.show2, so it is the same bottom toast as ToastUtil.show.
     */
    public static void show(CharSequence text) {
        ToastUtil2.show2(text);
    }
}
