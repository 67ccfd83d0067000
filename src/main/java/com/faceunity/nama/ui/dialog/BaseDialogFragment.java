/*
 * Base dialog fragment that builds its content through the subclass's onCreateContentView and then
 * restyles the dialog window: no title, transparent background, no decor padding, centered, and
 * sized by getDialogWidth and getDialogHeight, which subclasses override. It also declares the
 * confirm and cancel callback interface used by dialogs built on it.
 */
package com.faceunity.nama.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.faceunity.nama.R;

public abstract class BaseDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mContentView = onCreateContentView(inflater, container);
        // Runs inside onCreateView, after DialogFragment has created the dialog but before the
        // content view is put into it, which requestWindowFeature needs.
        applyWindowStyle();
        return mContentView;
    }

    public abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    //-------------------------------------------------Window------------------------------------------
    public final void applyWindowStyle() {
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog; the window styling is then
        // skipped.
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                // No decor padding plus a transparent background let the content view's own bounds
                // and background form the visible dialog.
                decorView.setPadding(0, 0, 0, 0);
                window.setBackgroundDrawableResource(R.color.Transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                // Both size hooks are read during onCreateView, so overrides must be able to
                // answer at that point; the WRAP_CONTENT defaults make the window fit its content.
                lp.width = getDialogWidth();
                lp.height = getDialogHeight();
                window.setAttributes(lp);
            }
        }
    }

    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    //-------------------------------------------------Listener---------------------------------------
    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }
}
