package com.misadex;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * Shows a PickerDialog over an activity. The choice is shared through two static fields: the
 * confirm click sets confirmed and confirmSelection stores selectedIndex; the dismiss listener
 * reads them and resets them for the next picker.
 */
public class PickerDialogHelper {
    public static boolean confirmed;
    public static int selectedIndex;

    public static PickerDialog showPicker(Activity activity, List<String> items, String title,
                                          View.OnClickListener onConfirm, final OnPickerDismissListener onDismiss) {
        final PickerDialog dialog = new PickerDialog(activity, items, title, onConfirm);
        dialog.setOnDismissListener(d -> {
            if (onDismiss != null) {
                onDismiss.onDismiss(dialog);
            }
        });
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
