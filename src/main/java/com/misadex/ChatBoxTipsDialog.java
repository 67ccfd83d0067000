/*
 * Dialog that explains the chat box with two paragraphs of text. Each paragraph contains a literal
 * tag token, and that token is covered by an inflated icon view through a ViewSpan. The
 * constructor inflates the layout and makes the dialog non-cancelable. onCreate then installs the
 * layout at getDialogWidth() width and calls bindTipsText, which formats the strings, places the
 * icons and wires the OK button. The OK button is the only way to close the dialog; it calls the
 * inherited listener's onConfirm(0, 0) and then dismisses.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * 聊天盒子说明弹框
 */
public class ChatBoxTipsDialog extends BaseDialog {
    public View tipsView;

    /**
     * These tokens are passed as format arguments into the string resources and later located by
     * indexOf, so each must appear verbatim in the formatted text.
     */
    public String chatBoxTag = "[chat_box]";
    public String chatBoxResultTag = "[chat_box_result]";

    public ChatBoxTipsDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // The window can be null, so it is checked before its background is made transparent.
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Inflating with a null parent drops the root's layout params, so onCreate supplies its
        // own width and height.
        tipsView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_box_tips,null);

        // Back presses and outside touches do not close the dialog; only the OK button dismisses
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static BaseDialog.DialogListener getConfirmListener(ChatBoxTipsDialog dialog) {
        return dialog.listener;
    }

    public static BaseDialog.DialogListener getDismissListener(ChatBoxTipsDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set with the layout built in the constructor, sized to getDialogWidth() by
        // wrap-content height.
        super.setContentView(tipsView, new ViewGroup.LayoutParams(this.getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        bindTipsText();
    }

    public final void bindTipsText() {
        // 第一段文本 添加图标
        TextView tipsTextView1 = tipsView.findViewById(R.id.tv_tips_content_1);
        String tipsText1 = getContext().getString(R.string.chat_box_tips_data_1, chatBoxTag);
        tipsTextView1.setText(tipsText1);
        highlightKeyword(tipsTextView1);

        // 第二段文本 添加图标
        TextView tipsTextView2 = tipsView.findViewById(R.id.tv_tips_content_2);
        String tipsText2 = getContext().getString(R.string.chat_box_tips_data_2, chatBoxResultTag);
        tipsTextView2.setText(tipsText2);
        highlightKeyword(tipsTextView2);

        TextView tvOk = tipsView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both getters return the same listener field, so the null check covers the object
                // that is then called.
                if (getConfirmListener(ChatBoxTipsDialog.this) != null) {
                    getDismissListener(ChatBoxTipsDialog.this).onConfirm(0, 0);
                }
                // The dialog dismisses whether or not a listener is set.
                dismiss();
            }
        });
    }

    public final void highlightKeyword(TextView textView) {
        String text = textView.getText().toString();
        // chatBoxTag is checked first, so text that contains both tags gets only the first icon.
        // Only the first occurrence of a tag is covered.
        if (text.contains(chatBoxTag)) {
            // 第一段文本 添加图标
            View view = View.inflate(textView.getContext(), R.layout.item_chat_box_tips,null);
            ViewSpan viewSpan = new ViewSpan(view);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(text);
            // For "Tap [chat_box] now", indexOf gives 4 and the 10-character tag gives end 14, so
            // characters 4 to 13 are drawn as the view.
            spannableStringBuilder.setSpan(viewSpan,text.indexOf(chatBoxTag),text.indexOf(chatBoxTag)+chatBoxTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        } else if (text.contains(chatBoxResultTag)) {
            // 第二段文本 添加图标
            View view = View.inflate(textView.getContext(), R.layout.item_chat_box_tips_result,null);
            ViewSpan viewSpan = new ViewSpan(view);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(text);
            spannableStringBuilder.setSpan(viewSpan,text.indexOf(chatBoxResultTag),text.indexOf(chatBoxResultTag)+chatBoxResultTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        }
    }
}
