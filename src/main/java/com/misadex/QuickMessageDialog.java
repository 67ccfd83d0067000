/*
 * Dialog for writing and sending a custom quick message of at most 50 characters. The constructor
 * styles the window, inflates the layout, then wires the views in initViews. Text passes through
 * inputFilter, which converts emoji and rejects insertions that would exceed 50 characters; the
 * text watcher keeps the "n/50" counter and the confirm button in step. Confirm encodes the
 * trimmed text and sends it through the presenter, which is set only through setPresenter. show
 * and dismiss open and hide the soft keyboard and keep the static isShowing flag current.
 */
package com.misadex;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;

/**
 * @Description 添加快捷消息弹框
 */
public class QuickMessageDialog extends BaseDialog implements QuickMessageView {

    private EditText inputEdit;
    private TextView maxLengthView;

    private QuickMessagePresenter presenter;
    /**
     * Static, so it reports whether any instance of this dialog is showing; set in show and
     * cleared in dismiss.
     */
    public static boolean isShowing = false;

    public QuickMessageDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // The window may be null, so the background and centring are applied only when it exists.
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
            this.window.setGravity(Gravity.CENTER);//设置显示位置 居中
        }
        this.contentView = View.inflate(this.context, R.layout.dialog_add_quick_message,
                null);
        this.setContentView(this.contentView, new ViewGroup.LayoutParams(
                this.getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run after setContentView, because initViews looks up its views in contentView.
        initViews();
    }

    @Override
    public void close() {
        this.dismiss();
    }

    @Override
    public void attachView(ApiError error) {
        // Errors with an empty message show no toast.
        if (StringUtils.isNotEmpty(error.getMessage()))
            ToastUtil2.showCenter(error.getMessage());
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        ImageView close = (ImageView) contentView.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                QuickMessageDialog.this.dismiss();
            }
        });

        TextView confirmTv = (TextView) this.contentView.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(view -> {
            // Encoding runs on the trimmed text, and the blank check runs on the encoded result,
            // so whitespace-only input is refused with a toast and never sent.
            String editContent = inputEdit.getText().toString().trim();
            // 转换输入内容后再发送
            String content = EmojiUtil.getInstance().encode(editContent);
            if (StringUtils2.isBlank(content)) {
                ToastUtil2.showCenter("\u81ea\u5b9a\u4e49\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            } else {
                presenter.sendQuickMessage("1", "", content);
            }
        });

        maxLengthView = (TextView) this.findViewById(R.id.tv_maxLength);
        // The counter format is "length/50", matching the limit in inputFilter.
        maxLengthView.setText("0/50");

        inputEdit = (EditText) this.findViewById(R.id.et_input);
        // inputFilter is a field initializer, so it is already set when the constructor calls
        // initViews.
        inputEdit.setFilters(new InputFilter[]{inputFilter});
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the raw length, so whitespace-only text enables the button, while the
                // counter below uses the trimmed length: "  ab " shows "2/50".
                confirmTv.setEnabled(s.length() > 0);
                if (StringUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    maxLengthView.setText("0/50");
                }
                String editContent = s.toString().trim();
                maxLengthView.setText(editContent.length() + "/50");
                if (EmojiUtil.getInstance().shouldConvert(editContent)) {
                    editContent = EmojiUtil.getInstance().convert(editContent);
                    // Replacing the text sends it through the filter and this watcher again; the
                    // cursor is then moved to the end of the converted text.
                    inputEdit.setText(editContent);
                    inputEdit.setSelection(editContent.length());
                } else {
                    // 重设输入框字体大小
                    AppUtils.setEditTextSize(inputEdit, context.getResources().getDimension(R.dimen.emoji_size_edittext));
                }
            }
        });

        // The new presenter object is built with this view; no reference to it is kept here.
        new QuickMessagePresenterImpl(this);
    }

    @Override
    public void dismiss() {
        if (inputEdit != null) {
            // The keyboard is hidden before the window goes away, while the input still has its
            // window.
            KeyboardUtil.hideSoftInput(context, inputEdit);
        }
        super.dismiss();
        if (presenter != null) {
            // presenter may still be null if setPresenter was never called.
            presenter.onDismiss();
        }
        isShowing = false;
    }

    /**
     * 最多50个字输入的输入框过滤器
     */
    private InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
        // Runs for every insertion or replacement; converted emoji text is measured, not the raw
        // input.
        if (source == null) {
            return "";
        }
        if (EmojiUtil.getInstance().shouldConvert(source.toString())) {
            source = EmojiUtil.getInstance().convert(source.toString());
        }
        // The resulting length is the inserted text plus the existing text minus the replaced
        // span: with 48 characters present and nothing selected, pasting 3 gives 51, so the whole
        // paste is rejected, not cut short.
        if (source.length() + dest.length() - (dend - dstart) > 50) {
            return "";
        }
        return source;
    };

    @Override
    public void setPresenter(QuickMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void show() {
        super.show();
        // The Handler uses the calling thread's looper, so the keyboard request runs 300 ms after
        // show returns, once the dialog is up.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputEdit != null) {
                    KeyboardUtil.showSoftInput(context, inputEdit);
                }
            }
        }, 300);
        isShowing = true;
    }
}
