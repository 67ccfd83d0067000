package com.misadex;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * Asks for the location permission before the system asks, with a line for the user's gender
 * (a man is recommended women nearby, a woman men). OK and cancel dismiss the dialog and tell the
 * callback.
 */
public class LocationGuideDialog extends Dialog {
    public DialogActionListener callback;

    public LocationGuideDialog(Context context, boolean isMan) {
        super(context, R.style.commonMyDialog2);
        View view = LayoutInflater.from(context).inflate(R.layout.location_guide_dialog, null);
        setContentView(view);
        // A touch outside does not close it, so a tap beside the dialog is not taken as an answer.
        setCanceledOnTouchOutside(false);
        TextView message = view.findViewById(R.id.location_guide_message);
        // The format argument is the pronoun of who is shown nearby: 她 for a man, 他 for a woman.
        message.setText(context.getString(R.string.location_guide_message, isMan ? "她" : "他"));
        view.findViewById(R.id.location_guide_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs. The callback is optional and may be set
                // after construction through setCallback or the public field.
                dismiss();
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        view.findViewById(R.id.location_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.ok();
                }
            }
        });
    }

    public void setCallback(DialogActionListener callback) {
        this.callback = callback;
    }
}
