/*
 * Shows a rule tip with a title, a formatted body and one action button. The constructor inflates
 * the layout and binds the views at once; showRule fills them from a MsgTipsRuleBean.DataBean.
 * onCreate attaches the inflated view as content, so showRule can be called before the dialog is
 * first shown.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdario.chat.model.bean.MsgTipsRuleBean;

public class MsgTipsRuleDialog extends BaseDialog {
    public View contentView12;
    public TextView titleView;
    public TextView tipsView;
    public TextView submitView;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    @SuppressLint("InflateParams")
    public MsgTipsRuleDialog(@NonNull Context context) {
        super(context, com.makx.liv.R.style.commonMyDialog2);
        // context and window are not declared in this class, so they come from BaseDialog.
        this.context = context;

        // Clearing the window background leaves only the inflated layout visible.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Inflated with no parent, so the root's layout params are dropped; onCreate supplies new
        // ones.
        contentView12 = LayoutInflater.from(context).inflate(com.makx.liv.R.layout.dialog_msg_tips_rule, null);
        bindViews();
    }

    public final void bindViews() {
        titleView = contentView12.findViewById(com.makx.liv.R.id.tv_title);
        tipsView = contentView12.findViewById(com.makx.liv.R.id.tv_tips);
        submitView = contentView12.findViewById(com.makx.liv.R.id.tv_submit);
        View closeView = contentView12.findViewById(com.makx.liv.R.id.iv_close);

        // Close only dismisses; unlike the submit button, it never handles the tag.
        closeView.setOnClickListener(v -> dismiss());
    }

    public void showRule(MsgTipsRuleBean.DataBean bean, String matchRate) {
        // A null bean leaves the views as they were, including any earlier text and click handler.
        if (bean == null) {
            return;
        }
        titleView.setText(bean.getTitle());
        // matchRate goes to the formatter along with the content; how it is inserted is up to
        // ContentFormatter.
        tipsView.setText(ContentFormatter.getInstance().format(bean.getContent(), matchRate));
        submitView.setText(bean.getButton_text());
        submitView.setOnClickListener(v -> {
            // An empty tag skips the URL handling, but the dialog still closes.
            if (StringUtils2.isNotEmpty(bean.getTag())) {
                ConfigSaver.handleUrl(bean.getTag(), getContext());
            }
            dismiss();
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The width comes from getDialogWidth; WRAP_CONTENT makes the height fit the content.
        super.setContentView(contentView12, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
