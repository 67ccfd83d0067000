/*
 * Shows an announcement in a centered dialog that the user can close only with its ensure button,
 * since back presses are ignored and outside touches do not cancel it. The text is set through
 * showAnnounce, which also shows the dialog. Clicking ensure dismisses the dialog first and then
 * notifies the registered listener, if there is one.
 */
package com.misadex;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * 公告提示框
 */
public class AnnounceDialog2 extends Dialog implements View.OnClickListener {

    public Window window;
    public OnAnnounceListener listener;
    public TextView descriptionText;
    public TextView ensureButton;

    public AnnounceDialog2(Context context) {
        super(context, R.style.common_dialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout parameters come from the setContentView
        // call below instead.
        View rootView = inflater.inflate(R.layout.announce_dialog, null);
        initView(rootView);

        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View rootView) {
        descriptionText = rootView.findViewById(R.id.tv_announce_desc);
        ensureButton = rootView.findViewById(R.id.tv_ensure);
        ensureButton.setOnClickListener(this);
    }

    public void showAnnounce(String text) {
        // Null or empty text is shown as an empty string rather than passed through.
        descriptionText.setText(TextUtils.isEmpty(text) ? "" : text);
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ensure) {
            // Dismissed before the callback runs, so the listener always sees the dialog already
            // closed.
            dismiss();
            if (listener != null) {
                listener.onEnsure();
            }
        }
    }

    public void setOnAnnounceDialogListener(OnAnnounceListener listener) {
        this.listener = listener;
    }

    /**
     * Left empty so the back key never closes the dialog, even though setCancelable(true) is set.
     */
    @Override
    public void onBackPressed() {
        // 不允许返回键关闭
    }

    public interface OnAnnounceListener {
        void onEnsure();
    }
}
