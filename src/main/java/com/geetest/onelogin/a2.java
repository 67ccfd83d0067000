/*
 * Static helpers for laying out a screen around the system bars: they read the status bar and
 * navigation bar heights, decide whether a navigation bar is showing, push views down by a margin,
 * set dark bar flags through f2 when d2's checks pass, and report navigation bar changes to e2
 * listeners. Presence of a navigation bar is found by comparing the display's real size with the
 * size the app gets; the height comes either from that size gap or from the platform
 * navigation_bar_height dimen, as z1's info decides. Listener registration and the Application
 * setup are handed straight to the object from b2.a().
 */
package com.geetest.onelogin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

public final class a2 {

    /**
     * Returns the resource height only, without checking whether the bar is actually shown.
     */
    public static int a(Context context) {
        return b(context);
    }

    public static void addOnNavigationBarListener(e2 listener) {
        b2.a().addOnNavigationBarListener(listener);
    }
    //获得NavigationBar是否显示
    public static boolean b(Activity activity) {
        if (Build.VERSION.SDK_INT >= 17) {
            z1.a_2 info = z1.a(activity);
            // With info.a set and info.b clear the answer is false without measuring the display.
            if (info.a && !info.b) {
                return false;
            }
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        //兼容androd4.2版本
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        }
        // Below API 17 the real metrics are never filled and stay zero, so both gaps clamp to 0
        // and the result is false.
        int realHeight = dm.heightPixels;
        int realWidth = dm.widthPixels;

        display.getMetrics(dm);
        int paramInt = dm.heightPixels;
        int width = dm.widthPixels;

        // Only positive gaps count, so a bar at the bottom (height gap) or at the side (width gap)
        // both give true. Example: real 1080x2340 and usable 1080x2208 give 0 + 132 = 132, so
        // true.
        int total = ((realWidth - width) > 0 ? (realWidth - width) : 0) + ((realHeight - paramInt) > 0 ? (realHeight - paramInt) : 0);
        return total > 0;
    }

    //获得状态栏高度
    public static int c(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimen; the height then stays
        // 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /*判断是否是全面屏手势*/
    public static boolean d(Context context) {
        z1.a_2 info = z1.a(context);
        return info.a;
    }

    public static void removeOnNavigationBarListener(e2 listener) {
        b2.a().removeOnNavigationBarListener(listener);
    }
    public static int a(Activity activity) {
        boolean useSizeDiff = false;
        if (Build.VERSION.SDK_INT >= 17) {
            z1.a_2 info = z1.a(activity);
            // info.c chooses below between the measured size gap and the resource height.
            useSizeDiff = info.c;
            if (info.a && !info.b) {
                q4.a("isGesture and not need check navigation");
                return 0;
            }
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        }
        int realHeight = dm.heightPixels;
        int realWidth = dm.widthPixels;

        display.getMetrics(dm);
        int paramInt = dm.heightPixels;
        int width = dm.widthPixels;

        int total = ((realWidth - width) > 0 ? (realWidth - width) : 0) + ((realHeight - paramInt) > 0 ? (realHeight - paramInt) : 0);

        if (total > 0) {
            if (useSizeDiff) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait uses the height gap and landscape the width gap. Example: usable
                    // height 2208 of a real 2340 in portrait gives 132.
                    return Math.abs(realHeight - paramInt);
                } else {
                    return Math.abs(realWidth - width);
                }
            } else {
                // The Context cast selects the resource-based b(Context) overload instead of
                // b(Activity), which returns a boolean.
                int navigationBarHeight = b((Context) activity);
                q4.a("navigation bar height:" + navigationBarHeight);
                return navigationBarHeight;
            }
        } else {
            q4.a("check navigation is 0");
            return 0;
        }
    }

    public static int b(Context context) {
        Resources resources = context.getResources();
        boolean isVertical = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Outside portrait the landscape dimen is read, since the platform defines separate
        // heights for the two orientations.
        String identifier = isVertical ? "navigation_bar_height" : "navigation_bar_height_landscape";
        int resourceId = resources.getIdentifier(identifier, "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void a(Activity activity, int margin, View... manageViews) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        if (activity == null) {
            return;
        }
        // Each non-null view gets margin added to its current top margin, so repeated calls add
        // up; a view without layout params gets new MATCH_PARENT margin params.
        for (View v : manageViews) {
            if (v != null) {
                ViewGroup.LayoutParams layoutParams = v
                        .getLayoutParams();
                if (layoutParams == null)
                    layoutParams = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.MATCH_PARENT,
                            ViewGroup.MarginLayoutParams.MATCH_PARENT);
                ((ViewGroup.MarginLayoutParams) layoutParams)
                        .setMargins(((ViewGroup.MarginLayoutParams) layoutParams).leftMargin,
                                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin
                                        + margin,
                                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin,
                                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin);
                v.setLayoutParams(layoutParams);
            }
        }
    }

    public static void a(Activity activity, boolean darkStatusBar, boolean darkNavigationBar) {

        if (d2.o()) {
            Window mWindow = activity.getWindow();

            f2.a(mWindow, "EXTRA_FLAG_STATUS_BAR_DARK_MODE", darkStatusBar);
            f2.a(mWindow, "EXTRA_FLAG_NAVIGATION_BAR_DARK_MODE", darkNavigationBar);

        }

        // The two checks are independent, so both flag paths can run for the same activity.
        if (d2.k()) {
            f2.a(activity, darkStatusBar);
        }
    }

    public static void a(Application app) {
        b2.a().a(app);
    }

    @TargetApi(20)
    public static void a(final Activity activity, final e2 listener) {
        // Replaces any insets listener already set on the decor view.
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                if (insets != null) {
                    int bottomInset = insets.getSystemWindowInsetBottom();
                    int navigationBarHeight = a2.a((Context) activity);
                    q4.a("systemWindowInsetBottom:" + bottomInset + " navHeight:" + navigationBarHeight);
                    // The bar counts as shown only when the bottom inset equals the resource
                    // height exactly. Example: inset 132 with height 132 is shown; inset 0 is
                    // hidden.
                    boolean show = bottomInset == navigationBarHeight;
                    if (listener != null) {
                        listener.a(show, navigationBarHeight);
                    }
                }
                // Handing the insets on to the view's default handling keeps normal inset
                // processing going.
                return v.onApplyWindowInsets(insets);
            }
        });
    }
}
