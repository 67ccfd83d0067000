/*
 * Schedules a runnable for the view's next frame, through ViewAnimUtil from Jelly Bean on and with
 * a 16 ms postDelayed on older releases.
 */
package com.misadex;

import android.os.Build;
import android.view.View;

public class ViewPostUtil {
    public static void postOnNextFrame(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewAnimUtil.postOnNextFrame(view, runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }
}
