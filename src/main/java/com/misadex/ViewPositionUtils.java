/*
 * Returns a view's bottom edge in screen pixels: its on-screen top y plus its height, or 0 for
 * null.
 */
package com.misadex;

import android.view.View;

public class ViewPositionUtils {
    public static int getViewBottom(View view) {
        if (view == null) return 0;
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        return position[1] + view.getHeight();
    }
}
