/*
 * Shows up to six characters, typed into one EditText with a hidden cursor, in six TextViews, one
 * character each. After every edit it tells an optional listener whether at least six characters
 * were entered. The watcher copies the text into code before notifying, so getEditContent already
 * holds the new value inside the callbacks.
 */
package com.obdario.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;

public class VerifyCodeView extends RelativeLayout {

    /**
     * Fired after every edit, not only when completeness changes.
     */
    public static interface VerifyCodeInputCompleteListener {

        /**
         * 未完成输入
         */
        void onIncomplete();

        /**
         * 完成输入
         */
        void onComplete();
    }

    public TextView[] codeViews;
    public EditText editText;

    public Context context;
    /**
     * Null until the first text change.
     */
    public String code;
    /**
     * initViews looks up exactly six boxes by id, so codeViews and the loop match the layout only
     * while this stays 6.
     */
    public static int codeLength = 6;
    public VerifyCodeInputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {

        View.inflate(context, R.layout.view_verify_code, this);

        codeViews = new TextView[codeLength];
        codeViews[0] = findViewById(R.id.tv_0);
        codeViews[1] = findViewById(R.id.tv_1);
        codeViews[2] = findViewById(R.id.tv_2);
        codeViews[3] = findViewById(R.id.tv_3);
        codeViews[4] = findViewById(R.id.tv_4);
        codeViews[5] = findViewById(R.id.tv_5);

        editText = findViewById(R.id.item_edittext);
        editText.setCursorVisible(false);

        setupTextWatcher();

    }

    public String getEditContent() {
        return code;
    }

    public EditText getEditTextView() {
        return editText;
    }

    public final void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                code = editText.getText().toString();
                if (inputCompleteListener != null) {
                    // Counts characters, not digits or allowed symbols, so any six characters
                    // count as complete.
                    if (code.length() >= codeLength) {
                        inputCompleteListener.onComplete();
                    } else {
                        inputCompleteListener.onIncomplete();
                    }
                }
                // Every box is rewritten on each change. Example: "4821" puts 4, 8, 2 and 1 into
                // boxes 0 to 3 and clears boxes 4 and 5. Characters past the sixth are not shown.
                for (int i = 0; i < codeLength; i++) {

                    if (i < code.length()) {
                        codeViews[i].setText(String.valueOf(code.charAt(i)));
                    } else {
                        codeViews[i].setText("");
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(VerifyCodeInputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }
}
