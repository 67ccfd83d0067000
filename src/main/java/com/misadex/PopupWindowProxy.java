/*
 * A PopupWindow whose context, PopupContext, hands out a lazily created PopupWindowManager in
 * place of the system window manager, so the popup's window calls pass through that wrapper built
 * with a BasePopupHelper. Before the popup is shown over a fullscreen or navigation-hiding
 * activity, focus is switched off. After showing, the activity's system UI flags are copied to the
 * content view and focus is restored on both the popup and the wrapper. dismiss only hands off to
 * the helper, while safeDismiss unregisters the wrapper, closes the window and releases its
 * references.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupHelper;
import razerdp.library.R;

public class PopupWindowProxy extends PopupWindow {
    public PopupContext popupContext;
    /**
     * Holds the focusable state saved by disableFocus and restored by restoreFocus.
     */
    public boolean      focusable  = true;
    /**
     * True between disableFocus and restoreFocus; restoreSystemUi does nothing unless it is set.
     */
    public boolean      focusLocked;

    public PopupWindowProxy(PopupContext context) {
        super(context);
        this.popupContext = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    public final void disableFocus() {
        focusable = isFocusable();
        setFocusable(false);
        focusLocked = true;
    }

    public void disableFocusIfFullscreen(Activity activity) {
        if (isFullscreen(activity)) {
            disableFocus();
        }
    }

    @Override
    public void update() {
        try {
            // Goes through the wrapper; if the wrapper has not been created yet or the call fails,
            // the exception is printed instead of thrown.
            this.popupContext.window.update();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (this.popupContext != null
                && this.popupContext.helper != null) {
            // Does not close the window itself; it passes true to the helper's e method, and
            // safeDismiss is the path that closes it.
            this.popupContext.helper.e(true);
        }
    }

    public boolean isFullscreen(Activity activity) {
        if (activity == null) return false;
        try {
            View decorView = activity.getWindow().getDecorView();
            int windowFlag = activity.getWindow().getAttributes().flags;
            int systemUiVisibility = decorView.getWindowSystemUiVisibility();
            // Any one of three flags is enough: the window fullscreen flag or either
            // hide-navigation system UI flag. Exceptions while reading the window count as not
            // fullscreen.
            if ((windowFlag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                    || (systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
                    || (systemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public void release(boolean allRelease) {
        if (popupContext != null) {
            popupContext.release(allRelease);
        }
        ViewUtils2.removeFromParent(getContentView());
        if (allRelease) {
            // Only a full release drops the context, so later calls see null and skip it.
            popupContext = null;
        }
    }

    public PopupWindowManager getContentHelper() {
        return popupContext != null && popupContext.window != null ? popupContext.window.getContentHelper() : null;
    }

    public void safeDismiss() {
        try {
            if (popupContext != null) {
                PopupWindowManager.Registry.getInstance().remove(popupContext.window);
            }
            super.dismiss();
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            // Runs even if dismiss throws; false keeps the popup context, helper and wrapper
            // references.
            release(false);
        }
    }

    public void setProxyFocusable(boolean focusable) {
        if (popupContext != null && popupContext.window != null) {
            popupContext.window.setFocusable(focusable);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A second call while the popup is showing is ignored.
        if (isShowing()) {
            return;
        }
        final Activity activity = ViewUtils2.findActivity(parent.getContext(), false);
        if (activity == null) {
            Log.e("PopupWindowProxy", ViewUtils2.getStringRes(R.string.basepopup_error_non_act_context));
            return;
        }
        disableFocusIfFullscreen(activity);
        super.showAtLocation(parent, gravity, x, y);
        restoreSystemUi(activity);
    }

    public void restoreSystemUi(Activity activity) {
        if (focusLocked) {
            // 无 Activity 时默认使用沉浸式全屏标志
            int sysUiFlag = 5894;
            if (activity != null) {
                sysUiFlag = activity.getWindow().getDecorView().getSystemUiVisibility();
            }
            getContentView().setSystemUiVisibility(sysUiFlag);
            restoreFocus();
        }
    }

    public final void restoreFocus() {
        setProxyFocusable(focusable);
        setFocusable(focusable);
        focusLocked = false;
    }

    public static class PopupContext extends ContextWrapper {
        public BasePopupHelper    helper;
        public PopupWindowManager window;

        public PopupContext(Context context, BasePopupHelper helper) {
            super(context);
            this.helper = helper;
        }

        @Override
        public Object getSystemService(String str) {
            if (TextUtils.equals(str, "window")) {
                PopupWindowManager helperProxy = window;
                if (helperProxy != null) {
                    return helperProxy;
                }
                // The first request for the window service builds the wrapper around the real
                // window manager and keeps it, so later requests return the same instance.
                WindowManager windowManager = (WindowManager) super.getSystemService(str);
                helperProxy = new PopupWindowManager(windowManager, helper);
                window = helperProxy;
                return helperProxy;
            }
            return super.getSystemService(str);
        }

        public void release(boolean allRelease) {
            if (window != null) {
                window.release(allRelease);
            }
            if (allRelease) {
                helper = null;
                window = null;
            }
        }
    }
}
