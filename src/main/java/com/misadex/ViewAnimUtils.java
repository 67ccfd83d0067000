package com.misadex;

import android.view.View;

/**
 * Small view animations: show fades a view in from transparent over the given time.
 */
public final class ViewAnimUtils {
    private ViewAnimUtils() {
    }

    public static void show(View view, long duration) {
        if (view == null) {
            return;
        }
        // Stops a running fade, e.g. a fade-out that would hide the view after this.
        view.animate().cancel();
        // Transparent before becoming visible, so it does not flash at full opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).start();
    }
}
