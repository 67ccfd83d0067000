/*
 * Base for the app's dialogs. Each constructor stores the context and window and applies a dim
 * amount. show and dismiss do nothing when the owning activity is going away, and they log
 * exceptions from the platform calls instead of letting them escape. Screen and width helpers read
 * the default display through the application context and keep the screen size for each instance.
 * Tag, extra and listener fields let callers attach data and receive selections or confirmations.
 */
package com.misadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public Window window = null;
    public View contentView;

    public boolean cancelable = true;
    /**
     * Zero means not measured yet. The first getScreenWidth or getScreenHeight call fills the
     * matching cache, and later calls return the stored value without reading the display again.
     */
    public int screenWidthCache = 0;
    public int screenHeightCache = 0;

    public Object tag;
    public Object extra;
    /** The server popup's id, by which a later "dismiss" message finds this dialog. */
    public String dialogId;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public OnDialogActionListener actionListener;


    public BaseDialog(@NonNull Context context) {
        super(context);
        window = this.getWindow();
        this.context = context;
        init();
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        window = this.getWindow();
        this.context = context;
        init();
    }

    /**
     * Both constructors call this. Because it is final, a subclass cannot replace it while the
     * object is still being built. With no window, nothing changes.
     */
    public final void init() {
        if (getWindow() != null) {
            // 设置背景变暗程度
            getWindow().setDimAmount(0.5f);
        }
    }


    /**
     * Screen width minus a 60 dp margin. For example, a 1080-pixel-wide screen at density 3 gives
     * 1080 - 180 = 900 pixels.
     */
    public int getDialogWidth() {
        int widthPx = getScreenWidth() - dpToPx(60);
        return widthPx;
    }


    /**
     * Density comes from the application context's default display, not from the dialog's context.
     * At density 1 the value is returned unchanged. Otherwise dp * density + 0.2 is truncated, so
     * 60 dp at density 2.75 gives 165.2, which becomes 165.
     */
    public int dpToPx(int dp) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) AppEnv.appContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        if (dm.density == 1.0f) {
            return dp;
        } else {
            return (int) (dp * dm.density + 0.2f);
        }
    }

    public int getScreenWidth() {
        if (screenWidthCache == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) AppEnv.appContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidthCache = dm.widthPixels;
        }
        return screenWidthCache;
    }

    public int getScreenHeight() {
        if (screenHeightCache == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) AppEnv.appContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeightCache = dm.heightPixels;
        }
        return screenHeightCache;
    }

    public BaseDialog setTag2(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag2() {
        return this.tag;
    }

    public BaseDialog setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public Object getExtra() {
        return this.extra;
    }

    /**
     * Requires the window captured at construction to be non-null.
     */
    public void setWindowParams(WindowManager.LayoutParams lp) {
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void dismiss() {
        // Only a finishing activity stops the dismiss. An exception thrown by the platform dismiss
        // is caught and written to the crash log with the dialog tag.
        if(context instanceof Activity){
            if(((Activity) context).isFinishing()){
                return;
            }
        }
        try{
            super.dismiss();
        }catch (Exception e){
            BuglyHelper.logWithTag("对话框", "dismiss()异常:" + e.getLocalizedMessage());
        }

    }

    @Override
    public void show() {
        // Showing is skipped when the activity is finishing or destroyed. Any exception from the
        // platform show is written to both the app log and the crash log.
        if(context instanceof Activity){
            if(((Activity) context).isFinishing() || ((Activity) context).isDestroyed()){
                return;
            }
        }

        try {
            super.show();
        }catch (Exception e){
            AppLog.errorTag("BaseDialog", e.toString());
            BuglyHelper.logWithTag("对话框", "show()异常:" + e.getLocalizedMessage());
        }
    }

    public void setActionListener(OnDialogActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callback for dialogs that offer choices: onSelect reports a chosen index, and onConfirm
     * reports a position with optional extra data. This class only stores the listener and never
     * calls it.
     */
    public interface OnDialogActionListener {
        void onSelect(int index);
        void onConfirm(int position, Object extraData);
    }
}
