/*
 * Shows a bottom-anchored guide dialog that hosts an AvatarExampleView and turns that view's
 * confirm and cancel callbacks into dialog results. The constructor builds everything at once, so
 * setUserGender can be called at any point after construction. Confirming reports action code 0
 * with no data to the dialog listener and then dismisses, while cancelling only dismisses.
 */
package com.obdario.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.view.custom.AvatarExampleView;

public class AvatarGuideDialog extends BaseDialog {

    public AvatarExampleView avatarExampleView;

    public AvatarGuideDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView (Context context) {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
            // The navigation bar colour setter exists only from Lollipop on, so older devices keep
            // their default bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        View view = View.inflate(context, R.layout.dialog_avatar_guide, null);
        // The width comes from the base dialog's getDialogWidth, and the height wraps the inflated
        // content.
        setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarExampleView = view.findViewById(R.id.avatarExampleView);
        avatarExampleView.setOnAvatarExampleListener(new AvatarExampleView.AvatarExampleListener() {
            @Override
            public void onConfirm() {
                // The listener is optional; without one, confirming only closes the dialog, just
                // as cancel does.
                if (dialogListener != null) {
                    dialogListener.onDialogAction(0, null);
                }
                dismiss();
            }

            @Override
            public void cancel() {
                dismiss();
            }
        });
    }

    /**
     * This is null-guarded against a layout without the example view; otherwise the gender is
     * passed straight to it.
     */
    public void setUserGender(String gender) {
        if (null != avatarExampleView) {
            avatarExampleView.setUserGender(gender);
        }
    }
}
