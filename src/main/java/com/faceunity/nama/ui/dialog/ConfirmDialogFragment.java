/*
 * Two-button confirm dialog whose confirm label, cancel label and message come from the arguments
 * bundle under the keys confirm, cancel and content. Either button closes the dialog and then
 * reports the choice to the listener set through setOnClickListener. The window size comes from
 * two dimension resources through the base class's size hooks.
 */
package com.faceunity.nama.ui.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.faceunity.nama.R;

public class ConfirmDialogFragment extends BaseDialogFragment {

    public DialogActionListener listener;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so both buttons close the dialog even when no
                // listener is set.
                dismiss();
                int id = v.getId();
                if (id == R.id.tv_confirm) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                } else if (id == R.id.tv_cancel) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        };
        // getArguments is used without a check, so arguments must be set before the dialog creates
        // its view.
        String confirm = getArguments().getString("confirm");
        TextView confirmTView = view.findViewById(R.id.tv_confirm);
        // An empty or missing label keeps the button text defined in the layout.
        if (!TextUtils.isEmpty(confirm)) {
            confirmTView.setText(confirm);
        }
        String cancel = getArguments().getString("cancel");
        TextView cancelTView = view.findViewById(R.id.tv_cancel);
        if (!TextUtils.isEmpty(cancel)) {
            cancelTView.setText(cancel);
        }
        confirmTView.setOnClickListener(clickListener);
        cancelTView.setOnClickListener(clickListener);
        String content = getArguments().getString("content");
        TextView contentTView = view.findViewById(R.id.tv_content);
        // The message is always set, unlike the labels; a missing content key leaves the text view
        // empty.
        contentTView.setText(content);
        return view;
    }

    @Override
    public int getDialogHeight() {
        // Both sizes are converted to whole pixels from dimension resources, as the window layout
        // params need.
        return getResources().getDimensionPixelSize(R.dimen.x294);
    }

    @Override
    public int getDialogWidth() {
        return getResources().getDimensionPixelSize(R.dimen.x562);
    }

    public void setOnClickListener(DialogActionListener listener) {
        this.listener = listener;
    }

}
