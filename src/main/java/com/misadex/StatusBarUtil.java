/*
 * Static helpers that adjust an activity's status bar: translucency flags, a transparent bar
 * colour, light-bar icon mode, a coloured tint view through TintManager, and the fitsSystemWindows
 * setting of the content layout. The two apply methods share one sequence; they differ only in
 * that applyStatusBar also asks for dark status icons. Each branch checks the SDK level first, so
 * the same call behaves differently on KitKat, Lollipop, and Marshmallow or later.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.makx.liv.R;

public class StatusBarUtil {
    /**
     * 沉浸式
     */
    @SuppressLint("NewApi")
    public static void applyStatusBar(final Activity activity, int navColor, boolean fitsSystemWindows) {
        // On KitKat and later the translucent flag is set first; on Marshmallow and later,
        // setStatusBarTransparent then clears it again and switches to a transparent bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentFlag(activity, true);
        }
        // 创建状态栏的管理实例
        TintManager tintManager = new TintManager(activity);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarTransparent(activity);
            // setSystemUiVisibility replaces all flags, so the LAYOUT_STABLE set by
            // setStatusBarTransparent is dropped here and only the two flags below remain.
            Window window = activity.getWindow();
            //布局延伸到状态栏下，状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏颜色
            tintManager.setStatusBarTintResource(navColor);
        } else {
            // Below Marshmallow navColor is ignored, and the tint uses the fixed title_state_bg
            // colour resource.
            tintManager.setStatusBarTintResource(R.color.title_state_bg);
        }

        // The first child of android.R.id.content is the root set by setContentView; when there is
        // none yet, fitsSystemWindows is not applied, so call this after setContentView.
        ViewGroup contentFrameLayout = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        if (contentFrameLayout != null && contentFrameLayout.getChildCount() > 0) {
            View parentView = contentFrameLayout.getChildAt(0);
            if (parentView != null) {
                parentView.setFitsSystemWindows(fitsSystemWindows);
            }
        }
    }

    /**
     * Lollipop and later get a transparent bar drawn by the window; KitKat only gets the
     * translucent flag; older versions are left unchanged.
     */
    public static void setStatusBarTransparent(Activity activity) {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏背景色透明
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 沉浸式 全屏图或其他首页用沉浸式加状态栏图片
     */
    @SuppressLint("NewApi")
    public static void applyStatusBarFullscreen(final Activity activity, int navColor, boolean fitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentFlag(activity, true);
        }
        // 创建状态栏的管理实例
        TintManager tintManager = new TintManager(activity);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarTransparent(activity);
            // Only LAYOUT_FULLSCREEN is set, without the light-bar flag, so the status icons keep
            // their default colours.
            Window window = activity.getWindow();
            //布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 设置状态栏颜色
            tintManager.setStatusBarTintResource(navColor);
        } else {
            tintManager.setStatusBarTintResource(R.color.title_state_bg);
        }

        ViewGroup contentFrameLayout = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        if (contentFrameLayout != null && contentFrameLayout.getChildCount() > 0) {
            View parentView = contentFrameLayout.getChildAt(0);
            if (parentView != null) {
                parentView.setFitsSystemWindows(fitsSystemWindows);
            }
        }
    }

    public static void setDarkStatusIcon(Activity activity) {
        //Android版本达到5.0版本以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //Android版本达到6.0版本以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                // Reads the flags just set and ORs in LIGHT_STATUS_BAR, so the layout flags above
                // are kept rather than replaced.
                int ui = decorView.getSystemUiVisibility();
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(ui);
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** A see-through status bar over the screen's content (the live and chat room screens). */
    public static void setTranslucent(Activity activity) {
        StatusBarUtils.setTranslucentStatus(activity);
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS alone and leaves every other window flag as it was.
     */
    @TargetApi(19)
    public static void setTranslucentFlag(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The flag change takes effect only once the edited attributes are written back to the
        // window.
        win.setAttributes(winParams);
    }

    /**
     * Adds the status-bar height to the view's current layout height, so a 48 px holder becomes 48
     * + h; a second call adds h again. Expects a fixed pixel height rather than a wrap or match
     * value.
     */
    public static void setBarHeight(View statusBarHolder){
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        int h = DeviceUtils2.getStatusBarHeight();
        layoutParams.height = layoutParams.height + h;
        statusBarHolder.setLayoutParams(layoutParams);
    }
}
