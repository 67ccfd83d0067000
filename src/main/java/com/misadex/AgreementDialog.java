/*
 * Shows a centred, wrap-content dialog inflated from the toagreement_dialog layout, which the back
 * key can close but a touch outside cannot. The constructor inflates and sizes the window, then
 * bindViews finds the content text and the yes button. A click on that button reaches the listener
 * only if one was registered through setOnAgreementDialogClickListener, and it always reports
 * true.
 */
package com.misadex;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.makx.liv.R;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    public Window window;
    public TextView contentView;
    public TextView confirmButton;
    public AgreementDialogListener listener;

    public AgreementDialog(Context context) {
        // 定义dialog布局，并设置dialog不同属性
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater
                .inflate(R.layout.toagreement_dialog, null);
        setCancelable(true); // 点击返回键dialog可消失
        setCanceledOnTouchOutside(false); // 点击其它地方dialog不消失

        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL); // 这里可以设置dialog显示的位置
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs last because findViewById only finds views once setContentView has attached the
        // inflated layout.
        bindViews();
    }


    public final void bindViews() {
        contentView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.tv_yes);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog does not dismiss itself here, so closing after confirmation is left to the
        // listener. Clicks made before a listener is set are ignored.
        if (v.getId() == R.id.tv_yes && listener != null) {
            listener.onAgreementDialogClick(true);
        }
    }

    public void setOnAgreementDialogClickListener(
            AgreementDialogListener listener) {
        this.listener = listener;
    }

    public interface AgreementDialogListener {

        void onAgreementDialogClick(boolean isConfirmButton);
    }
}
