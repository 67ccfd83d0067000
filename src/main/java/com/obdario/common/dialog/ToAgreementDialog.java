/*
 * Shows an agreement prompt with a single confirm button. All setup happens in the constructor:
 * inflating the layout, setting the content, sizing and centering the window, and wiring the
 * button. A tap on tv_yes reports true to the AgreementListener. This class never reports false,
 * and it does not dismiss itself.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obdario.R;

public class ToAgreementDialog extends Dialog implements View.OnClickListener {
    public TextView contentText;
    public TextView confirmButton;
    public Window window;
    public AgreementListener agreementListener;

    public interface AgreementListener {
        void onAgreementDialogClick(boolean agreed);
    }

    public ToAgreementDialog(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.toagreement_dialog, null);
        // The back key can cancel the dialog, but outside taps cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // This call runs after the content is set to MATCH_PARENT and resizes
        // the window to fit its content.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // bindViews must come after setContentView; otherwise findViewById returns null and
        // setOnClickListener throws.
        bindViews();
    }

    private void bindViews() {
        contentText = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.tv_yes);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks made before setAgreementListener is called are ignored, and the dialog stays
        // open.
        if (v.getId() == R.id.tv_yes && agreementListener != null) {
            agreementListener.onAgreementDialogClick(true);
        }
    }

    public void setAgreementListener(AgreementListener listener) {
        this.agreementListener = listener;
    }
}
