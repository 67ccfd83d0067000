package com.rensavio.obdario.commonlibrary.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Base of the app's dialogs: keeps its context, window and views, dims what lies behind it,
 * measures the screen for its width, and ignores show and dismiss once its Activity is finishing.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public Context dialogContext;
    public Window window;
    public View rootView;
    public View contentView;
    public String dialogId;

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Taken after super() has made the dialog. It may still be null, which is why each use
        // checks for null.
        this.window = getWindow();
        init();
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.window = getWindow();
        init();
    }

    public final void init() {
        if (window != null) {
            // Darkens what lies behind the dialog to half.
            window.setDimAmount(0.5f);
        }
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public DisplayMetrics getMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public int getDisplayWidth() {
        return getScreenWidth();
    }

    /** The screen width less 30dp on each side. */
    public int getDialogWidth() {
        // At 1080 px wide and density 3, this gives 1080 - 180 = 900 px.
        return getScreenWidth() - dpToPx(60);
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 15dp at density 1.5 is 22.5, which becomes 23.
        return (int) (dp * getMetrics().density + 0.5f);
    }

    public int dp2px(int dp) {
        return dpToPx(dp);
    }

    public void applyWindowAttributes(WindowManager.LayoutParams lp) {
        if (window != null) {
            window.setAttributes(lp);
        }
    }

    /**
     * Does nothing here; subclasses that listen to their views override it.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Only an Activity can finish. With any other context the dialog counts as showable.
     */
    public boolean isHostFinishing() {
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    @Override
    public void show() {
        if (isHostFinishing()) {
            return;
        }
        // Any RuntimeException from showing is logged and swallowed, so callers get no sign that
        // the dialog did not appear.
        try {
            super.show();
        } catch (RuntimeException e) {
            Log.e("BaseDialog", "show failed", e);
        }
    }

    @Override
    public void dismiss() {
        // Checks only isFinishing. A destroyed Activity that is not finishing still reaches
        // super.dismiss.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (RuntimeException e) {
            Log.e("BaseDialog", "dismiss failed", e);
        }
    }

    /** Told which choice of a dialog was taken. */
    public interface OnDialogClickListener {
        void onSelect(int index);

        void onConfirm(int position, Object extraData);
    }

    /** Told which of a dialog's two buttons was pressed. */
    public interface OnButtonClickListener {
        void onPrimaryClick(int which);

        void onSecondaryClick(int which, Object data);
    }

    /** Told of a dialog's own action (0: confirmed) with its data; null: nobody listens. */
    public DialogActionListener dialogListener;

    public interface DialogActionListener {
        void onDialogAction(int action, Object data);
    }
}
