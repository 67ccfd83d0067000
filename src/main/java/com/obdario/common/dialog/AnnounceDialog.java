/*
 * Shows a single announcement text with one ensure button, which closes the dialog and then calls
 * AnnounceListener.onEnsure.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obdario.R;

public class AnnounceDialog extends Dialog implements View.OnClickListener {
    public TextView tvAnnounceDesc;
    public TextView tvEnsure;
    public Window window;

    public AnnounceListener listener;

    public AnnounceDialog(Context context) {

        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.announce_dialog, null);
        initView(view);
        // Although it is marked cancelable, outside taps are off and onBackPressed below swallows
        // the back key, so the user can only close it through the ensure button.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view) {
        tvAnnounceDesc = view.findViewById(R.id.tv_announce_desc);
        tvEnsure = view.findViewById(com.makx.liv.R.id.tv_ensure);
        tvEnsure.setOnClickListener(this);
    }

    public void showAnnounce(String desc) {
        // Null or empty text is shown as an empty string, and the dialog is shown right after the
        // text is set.
        tvAnnounceDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);
        show();
    }

    @Override
    public void onBackPressed() {
        // the back key does not close this dialog
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.makx.liv.R.id.tv_ensure) {
            // Dismiss comes first, so the dialog is already closing when onEnsure runs. Without a
            // listener the tap just closes it.
            dismiss();
            if (listener != null) {
                listener.onEnsure();
            }
        }
    }

    public interface AnnounceListener {
        void cancel();

        void onEnsure();
    }

    /**
     * Optional: without a listener the ensure button still closes the dialog.
     */
    public void setAnnounceListener(AnnounceListener listener) {
        this.listener = listener;
    }
}
