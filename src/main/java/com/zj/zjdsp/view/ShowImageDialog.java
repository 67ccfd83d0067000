/*
 * Moves an ad view into a title-less dialog that show and cancel control.
 */
package com.zj.zjdsp.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows an interstitial's ad view in a dialog over the activity; cancel closes it.
 */
public class ShowImageDialog {
    public final Dialog dialog;

    public ShowImageDialog(Activity activity, View view) {
        dialog = new Dialog(activity);
        // Requested before content is set, because Android rejects window features once content
        // exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (view != null) {
            // A view can have only one parent, so it is detached first; setContentView would
            // otherwise throw.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            dialog.setContentView(view);
        }
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }
}
