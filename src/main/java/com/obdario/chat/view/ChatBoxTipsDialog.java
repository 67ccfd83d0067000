/*
 * Shows a non-cancelable tip dialog with two lines of text, each built from a string resource with
 * a bracketed placeholder that is then covered by a ViewSpan holding an inflated layout. onCreate
 * sets the content view and then fills the text. The only way out is the OK button, which notifies
 * the BaseDialog listener and then dismisses.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misadex.ViewSpan;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

/**
 * 功能描述：心动盒子开启提示弹框
 */
public class ChatBoxTipsDialog extends BaseDialog {

    public View contentView;
    /**
     * Placeholder tokens passed into the string resources and later found again in the formatted
     * text; the result token does not contain the chat box token, so a search for one never
     * matches the other.
     */
    public String chatBoxTag = "[chat_box]";
    public String chatBoxResultTag = "[chat_box_result]";
    public ChatBoxTipsDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;

        if(window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_box_tips, null);
        // Neither back press nor an outside touch closes it, leaving the OK button as the only
        // exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width comes from BaseDialog.getDialogWidth. The height wraps the content.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initContent();

    }

    private void initContent() {
        TextView tvContent1 = contentView.findViewById(R.id.tv_tips_content_1);
        tvContent1.setText(getContext().getString(R.string.chat_box_tips_data_1,chatBoxTag));
        highlightTags(tvContent1);
        TextView tvContent2 = contentView.findViewById(R.id.tv_tips_content_2);
        tvContent2.setText(getContext().getString(R.string.chat_box_tips_data_2,chatBoxResultTag));
        highlightTags(tvContent2);
        TextView tvOk = contentView.findViewById(com.makx.liv.R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    // Reports action 0, 0 before dismissing, and only when a listener is set.
                    dialogListener.onDialogAction(0, 0);
                }
                dismiss();
            }
        });
    }

    /**
     * Spans the first occurrence of one placeholder. The chat box token is checked first, so in a
     * text holding both only that one is spanned, and a text with neither stays plain. Example: in
     * 'Open [chat_box] now' the span covers characters 5 to 15, since the token is 10 characters
     * long.
     */
    private void highlightTags(TextView tvContent) {
        String showContent = tvContent.getText().toString();
        if (showContent.contains(chatBoxTag)) {
            View chatBoxTipsView = View.inflate(tvContent.getContext(), R.layout.item_chat_box_tips, null);
            // ViewSpan gets the freshly inflated layout, and the span covers exactly the token's
            // characters.
            ViewSpan span = new ViewSpan(chatBoxTipsView);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(showContent);
            spannableStringBuilder.setSpan(span,
                    showContent.indexOf(chatBoxTag),
                    showContent.indexOf(chatBoxTag) + chatBoxTag.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableStringBuilder);
        } else if (showContent.contains(chatBoxResultTag)) {
            // Same steps for the result token, with its 17-character length and its own layout.
            View chatBoxTipsView = View.inflate(tvContent.getContext(), R.layout.item_chat_box_tips_result, null);
            ViewSpan span = new ViewSpan(chatBoxTipsView);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(showContent);
            spannableStringBuilder.setSpan(span,
                    showContent.indexOf(chatBoxResultTag),
                    showContent.indexOf(chatBoxResultTag) + chatBoxResultTag.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableStringBuilder);
        }
    }
}
