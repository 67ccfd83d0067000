/*
 * Dialog for entering a short custom text of at most six characters, with a live counter. The
 * content view is attached and initialised in onCreate. As a result, callback, defaultText and
 * showInput take effect only if setOnInputListener is called before the dialog is first shown.
 * Confirm rejects blank input with a toast; otherwise it passes the text to the callback and
 * dismisses. The close icon just dismisses.
 */
package com.obdario.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.ObjectCallback;
import com.misadex.ToastUtil;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

/**
 * 简单输入框
 */
public final class SimpleInputDialog extends BaseDialog {
    /**
     * Inflated in the constructor, but attached only in onCreate, so view lookups happen from
     * there on.
     */
    public final View view;
    public ObjectCallback callback;
    /**
     * 职业
     */
    public TextView tvTitle;
    /**
     * 长度
     */
    public TextView tvLength;
    /**
     * 确定
     */
    public TextView tvConfirm;
    /**
     * 输入框
     */
    public EditText edInput;
    public ImageView ivClose;
    /**
     * 最长输入
     */
    public final int maxLength = 6;
    /**
     * 默认文字
     */
    public String defaultText;
    /**
     * 是否要蹦出输入框
     */
    public boolean showInput = false;

    public SimpleInputDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_input, null);
    }

    /**
     * 供弹出输入法的任务取得对话框的上下文
     */
    public static final Context contextOf(SimpleInputDialog dialog) {
        return dialog.context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivClose) {
            dismiss();
        } else if (v == tvConfirm) {
            Editable text = edInput != null ? edInput.getText() : null;
            // Whitespace-only input counts as empty, but the callback still receives the untrimmed
            // text.
            if (text == null || text.toString().trim().isEmpty()) {
                ToastUtil.show("内容不能为空");
            } else {
                if (callback != null) {
                    callback.accept(edInput != null ? edInput.getText() : null);
                }
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is the screen width minus 64dp (getDialogWidth), and height wraps content.
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), -2));
        initView();
        initData();
    }

    private final void initView() {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvLength = (TextView) view.findViewById(com.makx.liv.R.id.tv_length);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        edInput = (EditText) view.findViewById(R.id.ed_input);
        ivClose = (ImageView) view.findViewById(com.makx.liv.R.id.iv_close);
    }

    private final void initData() {
        if (tvTitle != null) {
            tvTitle.setText("自定义职业");
        }
        if (tvLength != null) {
            tvLength.setText("0/6");
        }
        if (edInput != null) {
            edInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Trimming the excess edits the text again, so the watcher re-runs with the
                    // clamped length and updates the counter then. For example, pasting "abcdefgh"
                    // deletes "gh", and the second pass shows "6/6".
                    if (editable != null && editable.length() > maxLength) {
                        editable.delete(maxLength, editable.length());
                    } else if (tvLength != null) {
                        tvLength.setText(editable.length() + "/6");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        if (edInput != null) {
            if (defaultText != null) {
                edInput.setText(defaultText);
                // Puts the cursor at the end of the default text, capped at maxLength; for
                // example, "abc" gives position 3.
                edInput.setSelection(defaultText.length() <= maxLength ? defaultText.length() : maxLength);
            }
            edInput.setHint("请输入自定义职业");
            if (showInput) {
                // Focus and keyboard are requested 250 ms after posting rather than inline during
                // onCreate.
                edInput.postDelayed(new FocusInputRunnable(edInput, this), 250L);
            }
        }
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(this);
        }
        if (ivClose != null) {
            ivClose.setOnClickListener(this);
        }
    }

    /**
     * 取dialog宽度。
     */
    public final int getDialogWidth() {
        // At density 2 on a 720 px wide screen this gives 720 - 128 = 592 px.
        return getScreenWidth() - dp2px(64);
    }

    /**
     * 设置输入框回调
     *
     * @param simpleCallback 简单回调
     * @param defaultValue   默认文字
     * @param autoShowInput  是否自动弹出输入法
     */
    public final void setOnInputListener(ObjectCallback simpleCallback, String defaultValue, boolean autoShowInput) {
        callback = simpleCallback;
        // A default longer than maxLength becomes an empty string. A null default stays null
        // because its length counts as 0, so initData skips setText. For example, "engineer" (8
        // characters) becomes "".
        defaultText = (defaultValue != null ? defaultValue.length() : 0) > maxLength ? "" : defaultValue;
        showInput = autoShowInput;
    }

    /**
     * Same as the three-argument form, without opening the keyboard automatically.
     */
    public final void setOnInputListener(ObjectCallback simpleCallback, String defaultValue) {
        setOnInputListener(simpleCallback, defaultValue, false);
    }
}
