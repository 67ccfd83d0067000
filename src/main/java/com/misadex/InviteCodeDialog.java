/*
 * Dialog for entering an invite code and passing the trimmed text to a listener. The constructor
 * inflates the layout and keeps the initial and hint text. onCreate installs the view at
 * getDialogWidth() width and then calls initViews to wire the field, so the child views are looked
 * up only once the dialog is created. The field is centered while it holds non-blank text and
 * start-aligned otherwise, and dismiss hides the soft keyboard before closing.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;

public class InviteCodeDialog extends BaseDialog {

    public String initialText;
    public String hintText;

    public OnConfirmListener confirmListener;

    /**
     * Inflated without a parent in the constructor; onCreate sets it as the content and supplies
     * the layout params.
     */
    public View contentView16;

    public EditText editText;
    public View containerView;

    @SuppressLint("InflateParams")
    public InviteCodeDialog(@NonNull Context context,String text,String hintText) {
        super(context, R.style.commonMyDialog2Edit);

        this.context = context;
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        contentView16 = LayoutInflater.from(context).inflate(R.layout.login_invite_edit_dialog, null);
        this.initialText = text;
        this.hintText = hintText;
    }


    /**
     * Must run after contentView16 is inflated; onCreate calls it once. Any initial text is shown
     * with the cursor at its end.
     */
    public final void initViews() {
        editText = contentView16.findViewById(R.id.et_invite);

        containerView = contentView16.findViewById(R.id.ll_invite);

        if (StringUtils.isNotEmpty(initialText)) {
            editText.setText(initialText);
            editText.setSelection(initialText.length());
            editText.setGravity(android.view.Gravity.CENTER);
        } else {
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        if (StringUtils.isNotEmpty(hintText)) {
            editText.setHint(hintText);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Measures the whole trimmed field rather than the changed range, so spaces alone
                // keep start alignment; e.g. "  " has a trimmed length of 0.
                int trimmedLength = editText.getText().toString().trim().length();
                if (trimmedLength > 0) {
                    editText.setGravity(android.view.Gravity.CENTER);
                } else {
                    editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.requestFocus();
        // Tapping the surrounding container refocuses the field and asks for the soft keyboard.
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.requestFocus();
                final InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        View leftBtn = contentView16.findViewById(R.id.iv_close);
        View rightBtn = contentView16.findViewById(R.id.right_bnt);

        leftBtn.setOnClickListener(v -> dismiss());
        // Confirm reports the trimmed text, which may be empty, and then dismisses whether or not
        // a listener is set.
        rightBtn.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(editText.getText().toString().trim());
            }
            dismiss();
        });

    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void dismiss() {
        // Only a focused TextView, EditText included, has its keyboard hidden; this happens before
        // super.dismiss(), while the focused view still belongs to the dialog.
        View focusIU = getCurrentFocus();
        if (focusIU instanceof TextView) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focusIU.getWindowToken(),
                        0);
            }
        }

        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(contentView16, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        initViews();
    }

    public interface OnConfirmListener {
        void onConfirm(String text);
    }
}
