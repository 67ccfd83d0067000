/*
 * Shows a six-character code, typed into one EditText with a hidden cursor, as one character per
 * TextView box, and reports to a listener whether the code is complete. The boxes and the EditText
 * come from an inflated layout. After each edit the watcher copies the text into code, tells the
 * listener, refills every box, and gives the box for the next character a different background.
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

public class InviteVerifyCodeView extends RelativeLayout {

    /**
     * Called after every edit, not only when the state changes: onComplete when there are at least
     * codeLength characters, otherwise onIncomplete.
     */
    public static interface InviteInputCompleteListener{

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
     * Null until the first text change, so getEditContent returns null before any input.
     */
    public String code;
    /**
     * initViews fills indexes 0 to 5 by id, so the array matches the layout only while this stays
     * 6.
     */
    public static int codeLength = 6;
    public InviteInputCompleteListener inputCompleteListener;

    public InviteVerifyCodeView(Context context) {
        this(context, null);
    }

    public InviteVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {

        View.inflate(context, R.layout.view_invite_verify_code, this);

        codeViews = new TextView[codeLength];
        codeViews[0] = (TextView) findViewById(R.id.tv_0);
        codeViews[1] = (TextView) findViewById(R.id.tv_1);
        codeViews[2] = (TextView) findViewById(R.id.tv_2);
        codeViews[3] = (TextView) findViewById(R.id.tv_3);
        codeViews[4] = (TextView) findViewById(R.id.tv_4);
        codeViews[5] = (TextView) findViewById(R.id.tv_5);

        editText = (EditText) findViewById(R.id.item_edittext);
        editText.setCursorVisible(false);

        setupTextWatcher();

    }

    public String getEditContent(){
        return code;
    }

    public EditText getEditTextView(){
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
                if (inputCompleteListener != null){
                    if (code.length() >= codeLength ) {
                        inputCompleteListener.onComplete();
                    } else {
                        inputCompleteListener.onIncomplete();
                    }
                }
                // Every box is reset to the normal background first, so only one box is marked at
                // a time. Example: "12" fills boxes 0 and 1, clears boxes 2 to 5 and then marks
                // box 2.
                for (int i = 0; i < codeLength; i++) {

                    if (i < code.length()) {
                        codeViews[i].setText(String.valueOf(code.charAt(i)));
                    } else {
                        codeViews[i].setText("");
                    }
                    codeViews[i].setBackgroundResource(R.drawable.kxq_icon_shape_registered_invite_bg);
                }
                // With six or more characters no box is marked. The guard also keeps the index
                // inside the array, and characters past the sixth are not shown.
                if (code.length() < codeLength){
                    codeViews[code.length()].setBackgroundResource(R.drawable.kxq_icon_shape_registered_invite_red_bg);
                }
            }
        });
    }

    public void setInputCompleteListener(InviteInputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }
}
