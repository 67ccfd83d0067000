/*
 * Shows a confirmation dialog with a close image and an OK text button, both of which only dismiss
 * it. The constructor inflates the layout; onCreate attaches it at the base class's dialog width
 * and wrap-content height, and binds the buttons after that.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

public class AboutMeSubmitDialog extends BaseDialog implements View.OnClickListener {

    public View contentView;

    public ImageView closeButton;

    public TextView okButton;

    public AboutMeSubmitDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if(window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_about_me_success, null);
    }

    private void bindViews() {
        // These ids come from another module's R class, so the inflated layout must contain views
        // with those ids or the listener calls fail.
        closeButton = (ImageView) contentView.findViewById(com.makx.liv.R.id.iv_close);
        closeButton.setOnClickListener(this);

        okButton = (TextView) contentView.findViewById(com.makx.liv.R.id.tv_ok);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Clicks from any other view id are ignored.
        if(i == com.makx.liv.R.id.iv_close || i == com.makx.liv.R.id.tv_ok){
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        bindViews();
        setupExtra();
    }

    private void setupExtra() {

    }
}
