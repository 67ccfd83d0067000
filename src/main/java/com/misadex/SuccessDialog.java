/*
 * Success dialog whose layout is inflated in the constructor but attached only in onCreate, sized
 * getDialogWidth() wide and wrap-content high. onCreate then binds the close and OK views, both of
 * which only dismiss the dialog, and calls initContent, which does nothing.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;

public class SuccessDialog extends BaseDialog implements View.OnClickListener {

    public ImageView closeButton;// 关闭按钮

    public TextView okButton;// 确定按钮

    public View dialogView; // 弹窗视图

    public SuccessDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null)
            window.setBackgroundDrawableResource(android.R.color.transparent);
        dialogView =
                LayoutInflater.from(context).inflate(R.layout.dialog_about_me_success, null);
    }

    /**
     * Needs dialogView already inflated and runs from onCreate after setContentView.
     */
    public final void bindViews() {
        closeButton =  dialogView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        okButton =  dialogView.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // Any other clicked view is ignored.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        bindViews();
        initContent();
    }

    public final void initContent() {

    }
}
