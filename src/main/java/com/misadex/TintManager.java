package com.misadex;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the status bar of an activity whose window draws under a translucent status bar: a
 * plain view of the status bar's height at the top of the decor view carries the colour. On a
 * window without the translucent flag there is nothing to tint and the setters change nothing.
 */
public class TintManager {
    private final boolean available;
    private final View statusBarView;
    private boolean statusBarTintEnabled;

    public TintManager(Activity activity) {
        Window window = activity.getWindow();
        // The flag is read once, so a translucent flag added after construction is never seen.
        available = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        statusBarView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.max(StatusBarUtils.getStatusBarHeight(), 0));
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        // The view stays hidden until tinting is enabled.
        statusBarView.setVisibility(View.GONE);
        if (available) {
            ((ViewGroup) window.getDecorView()).addView(statusBarView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The request is recorded even when nothing can be tinted, so isStatusBarTintEnabled
        // reports the request, not what shows.
        statusBarTintEnabled = enabled;
        if (available) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isStatusBarTintEnabled() {
        return statusBarTintEnabled;
    }

    public boolean isStatusBarEnabled() {
        return isStatusBarTintEnabled();
    }

    public void setStatusBarTintColor(int color) {
        if (available) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (available) {
            statusBarView.setBackgroundResource(res);
        }
    }
}
