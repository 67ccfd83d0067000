/*
 * Shows a non-cancelable agreement-update prompt whose title and HTML body come from the
 * AgreementBean.Agreement passed to setAgreement. Tapping yes stores the agreement's user privacy
 * version in preferences and then reports true to the OnAgreementListener. Tapping no reports
 * false. Neither button dismisses the dialog, so the listener decides when to close it. The static
 * isShowing flag is updated by show and dismiss and is shared by every instance.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.misadex.LinkTouchMovementMethod;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;
import com.obdario.R;
import com.obdario.common.entity.AgreementBean;
import com.obdario.common.util.TextViewContextListener;

/**
 * 协议更新弹窗
 */
public class AgreementUpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Static, so one flag covers all instances. It is set true after each show and false after
     * each dismiss, so it reflects the most recent of those calls on any instance.
     */
    public static boolean isShowing;

    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvYes;
    public TextView tvNo;
    public Window window;
    public AgreementBean.Agreement agreement;

    public OnAgreementListener listener;

    public AgreementUpdateDialog(Context context) {

        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.agreement_update_dialog, null);
        // The back key and outside taps cannot close it, which leaves the two buttons as the
        // user's only way to answer.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // Set after setContentView so the window wraps the inflated layout instead of filling the
        // screen, and is centred vertically.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    private void initViews() {

        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvContent = (TextView)findViewById(R.id.tv_content);

        tvNo = (TextView)findViewById(R.id.tv_no);
        tvNo.setOnClickListener(this);
        tvYes = (TextView)findViewById(R.id.tv_yes);
        tvYes.setOnClickListener(this);
    }

    public void setAgreement(AgreementBean.Agreement agreement) {

        this.agreement = agreement;
        // Views are bound in the constructor, so the content can be filled at once. Passing null
        // clears the field but keeps the text already shown.
        fillContent();
    }

    private void fillContent() {

        if (agreement == null) {
            return;
        }

        // An empty title or empty content leaves whatever text the layout already shows.
        if (StringUtils.isNotEmpty(agreement.getTitle())) {
            tvTitle.setText(agreement.getTitle());
        }
        if (StringUtils.isNotEmpty(agreement.getContent())) {
            try {
                String content = agreement.getContent();;
                if (content.contains("\r\n")) {
                    // HTML parsing ignores raw line breaks, so CRLF pairs become <br>. For
                    // example, "a\r\nb" renders as two lines. A lone \n is not converted.
                    content = content.replaceAll("\r\n", "<br>");
                }
                TextViewContextListener.TagHandler tag = createTextTag();
                tvContent.setText(Html.fromHtml(content, null, tag));
                // Without a movement method a TextView does not react to taps on links, so link
                // taps in the parsed HTML go through LinkTouchMovementMethod.
                tvContent.setMovementMethod(LinkTouchMovementMethod.getInstance());
            } catch (Exception e) {}
        }
    }

    //  返回 Tag
    private TextViewContextListener.TagHandler createTextTag() {

        TextViewContextListener.TagHandler textTag = new TextViewContextListener.TagHandler(getContext());
        // Configures the tag handler given to Html.fromHtml with a colour resource and with
        // underlining turned off.
        textTag.setColorRes(R.color.common_c_2bb2ff);
        textTag.setUnderline(false);
        return textTag;
    }

    @Override
    public void show() {

        super.show();
        isShowing = true;
    }

    @Override
    public void dismiss() {

        super.dismiss();
        isShowing = false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_yes:
                // The version is written before the listener runs, so the listener already finds
                // it under read_user_privacy_version. An empty version is not stored.
                if (agreement != null && StringUtils.isNotEmpty(agreement.getUser_privacy_version())) {
                    PrefsUtils.putString("read_user_privacy_version", agreement.getUser_privacy_version());
                }
                if (listener != null) {
                    listener.onAgreementDialogClick(true);
                }
                break;
            case R.id.tv_no:
                if (listener != null) {
                    listener.onAgreementDialogClick(false);
                }
                break;
            default:
                break;
        }
    }


    public void setOnAgreementListener(OnAgreementListener listener) {
        this.listener = listener;
    }

    public interface OnAgreementListener {

        /**
         * @param isAgree 是否同意协议
         */
        void onAgreementDialogClick(boolean isAgree);
    }
}
