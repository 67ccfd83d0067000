/*
 * Builds a centred tips dialog with two text buttons on a translucent background, opened and
 * closed through the base class's animated helpers. The left button reports (0, 0) through the
 * callback and leaves the dialog open; the right button only dismisses it.
 */
package com.obdario.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialog;
import com.obdario.R;

public final class RegistorExitTipsDialog extends CommonDialog {
    public TextView textViewLeft;
    public TextView textViewRight;
    
    @Override
    public void init(Context mContext) {
        super.init(mContext);
        dialogView = View.inflate(getContext(), R.layout.login_dialog_register_exit_tips, null);
        backgroundColorRes = R.color.translucent_background;
        // Content width is the display width less a fixed margin dimension, e.g. 1080 px minus 160
        // px gives 920 px.
        setContentWidth(displayWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.login_dialog_tips_size));
        window.getAttributes().gravity = Gravity.CENTER;
        textViewLeft = (TextView) dialogView.findViewById(R.id.textViewLeft);
        textViewRight = (TextView) dialogView.findViewById(R.id.textViewRight);
        // Each button is wired only if the layout contains it.
        if (textViewLeft != null) {
            textViewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onCallback(0, 0);
                    }
                }
            });
        }
        if (textViewRight != null) {
            textViewRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
    
    @Override
    public void dismiss() {
        // Dismiss and show both route through the base class's animation helpers with the same
        // mode value and the inflated view.
        dismissWithAnimation(2, dialogView);
    }
    
    @Override
    public void show() {
        showWithAnimation(2, dialogView);
    }
    
    public RegistorExitTipsDialog(Context context) {
        super(context);
    }
}
