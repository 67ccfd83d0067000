/*
 * Measures and adjusts the system bars. Navigation bar height comes from the gap between the real
 * screen size and the window's visible frame, or from the system dimen when the screen size is
 * unknown. Presence is judged by a visible navigationBarBackground view in the decor that the UI
 * flags do not hide. The status bar helpers make the bar transparent, record that in the static
 * translucent flag, and stretch a view by the status bar height.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

// status bar and navigation bar utils
public class StatusBarUtils {

    /**
     * 获取导航栏高度：方法1
     * 返回0，则表示没有navigationbar,反之则有
     */
    public static int getNavigationBarHeight(View rootView) {
        if (null == rootView) {
            return 0;
        }
        Context context = rootView.getContext();
        if (null == context) {
            return 0;
        }
        // Zero means the window manager was missing or reading the metrics threw, so the system
        // dimen is used instead.
        int screenLongSide = getScreenLongSide(context);
        if (0 == screenLongSide) {
            return getSystemNavBarHeight();
        }
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // This assumes the bar sits past the end of the visible frame along the long side (below it
        // in portrait, right of it in landscape). For example, 2340 - 2214 = 126. Anything else
        // that shortens the visible frame from that end is counted too.
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        return screenLongSide - (landscape ? rect.right : rect.bottom);
    }

    public static int getSystemNavBarHeight() {
        // Resources.getSystem only knows framework resources, hence the "android" package; an
        // identifier of 0 means no such dimen exists.
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (0 != resourceId) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 获取屏幕长边长度
     */
    public static int getScreenLongSide(Context context) {
        int longSide = 0;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (null == wm) {
                return 0;
            }
            // getRealMetrics includes the areas taken by system bars, unlike getMetrics, which is
            // what lets the difference in getNavigationBarHeight measure the bar.
            wm.getDefaultDisplay().getRealMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            int widthPixels = metrics.widthPixels;
            longSide = Math.max(widthPixels, heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longSide;
    }

    //获取顶部状态栏高度
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = AppEnv.appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns -1 when the system has no status_bar_height dimen.
        if (resourceId > 0) {
            result = AppEnv.appContext.getResources().getDimensionPixelSize(resourceId);
        } else {
            return -1;
        }
        return result;
    }

    /**
     * 判断是否有导航栏
     * @param activity activity
     * @return true: 有导航栏   false:没有导航栏
     */
    public static boolean hasNavigationBar(@NonNull Activity activity) {
        Window window = activity.getWindow();
        return hasNavigationBarView(window);
    }

    /**
     * 判断是否有导航栏
     * @param window window
     * @return true: 有导航栏   false:没有导航栏
     */
    public static boolean hasNavigationBarView(@NonNull Window window) {
        boolean hasNavigationBar = false;
        ViewGroup vp = (ViewGroup) window.getDecorView();
        int childCount = vp.getChildCount();
        // Scans only the decor view's direct children; views without an id are skipped because
        // getResourceEntryName needs a real resource id.
        for (int i = 0; i < childCount; i++) {
            View childView = vp.getChildAt(i);
            int id = childView.getId();
            if (id == View.NO_ID) {
                continue;
            }
            String resourceEntryName = Resources.getSystem().getResourceEntryName(id);
            if ("navigationBarBackground".equals(resourceEntryName)
                    && childView.getVisibility() == View.VISIBLE) {
                hasNavigationBar = true;
                break;
            }
        }
        //通过系统设置隐藏导航栏
        if (hasNavigationBar) {
            // Even a visible bar background counts as absent when the decor's UI flags include
            // SYSTEM_UI_FLAG_HIDE_NAVIGATION.
            int systemUiVisibility = vp.getSystemUiVisibility();
            return (systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return false;
    }

    /**
     * 设置状态栏透明
     *
     * @param activity
     */
    /** True once a screen has made the status bar see-through (content drawn under it). */
    public static boolean translucent;

    public static boolean isTranslucent() {
        return translucent;
    }

    public static void setTransparentStatusBar(Activity activity) {
        // The flag is set before the version checks, so it reads true even on releases below
        // KitKat, where nothing else changes.
        translucent = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // From Lollipop on, the translucent-status flag is cleared so the window draws the bar
            // itself in a transparent color, while the layout flags let content extend under it;
            // on KitKat only the translucent flag is available.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            //状态栏透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Same as setTransparentStatusBar, the name some screens call. */
    public static void setTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /** Same as setTransparentStatusBar, the name some screens call. */
    public static void setTranslucentStatus(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /**
     * addBar高度 = barHeight + statusBarHeight;
     *
     * @param addBar
     */
    public static void setBarHeight(View addBar) {
        ViewGroup.LayoutParams layoutParams = addBar.getLayoutParams();
        // For example, 120 px plus a 63 px status bar gives 183. The current height must be an
        // exact size, since WRAP_CONTENT is -2 and MATCH_PARENT is -1, and each call adds the
        // height again.
        layoutParams.height = layoutParams.height + getStatusBarHeight();
        addBar.setLayoutParams(layoutParams);
    }

   /**
     * addBar高度 = statusBarHeight;
     *
     * @param addBar
     */
    public static void setBarHeightNoAdd(View addBar) {
        ViewGroup.LayoutParams layoutParams = addBar.getLayoutParams();
        // Replaces the height outright, so repeated calls give the same result.
        layoutParams.height = getStatusBarHeight();
        addBar.setLayoutParams(layoutParams);
    }

}
