/*
 * Wraps an already built Dialog in a DialogFragment so a FragmentManager can show it, and forwards
 * cancel events to an optional listener. newInstance sets both fields, and onCreateDialog hands
 * back the stored dialog.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CancelableDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    public static CancelableDialogFragment newInstance(
            Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        CancelableDialogFragment dialogFrag = new CancelableDialogFragment();
        if (dialog == null) {
            // A null dialog is rejected at once rather than failing later in onCreateDialog.
            throw new NullPointerException("Cannot display null dialog");
        }
        // Clears listeners set before wrapping, so cancellation reaches the caller only through
        // cancelListener via onCancel.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        dialogFrag.dialog = dialog;
        if (cancelListener != null) {
            dialogFrag.cancelListener = cancelListener;
        }
        return dialogFrag;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // With no stored dialog, such as after creation through the no-argument constructor, the
        // fragment stops trying to show one.
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        return this.dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }
}
