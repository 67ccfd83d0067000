package com.misadex;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;

/**
 * Pixel sizes from dp, and the scroll-boundary checks of the refresh layouts.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dp2px(float dp) {
        // Uses the system display density, not the app's resources. +0.5 rounds for dp of 0 or
        // more: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /**
     * Whether the content may be pulled down to refresh: it is scrolled to its top (and, when a
     * touch point is given, the touch lies inside it).
     */
    public static boolean checkAccept(View view, PointF touchPoint) {
        // True from canScrollVertically(-1) means the content can still scroll up, i.e. is not at
        // its top.
        if (view == null || view.canScrollVertically(-1)) {
            return false;
        }
        // No touch point counts as inside.
        return touchPoint == null || isInside(view, touchPoint);
    }

    /**
     * Whether the content may be pulled up to load more: it is scrolled to its bottom; with
     * checkBounds the touch must also lie inside it.
     */
    public static boolean checkReject(View view, PointF touchPoint, boolean checkBounds) {
        if (view == null || view.canScrollVertically(1)) {
            return false;
        }
        // Without checkBounds, or with no touch point, the touch is not checked.
        return !checkBounds || touchPoint == null || isInside(view, touchPoint);
    }

    private static boolean isInside(View view, PointF point) {
        // The point is in the view's own coordinates, 0,0 at its top left; edges count as inside.
        return point.x >= 0 && point.y >= 0 && point.x <= view.getWidth() && point.y <= view.getHeight();
    }
}
