/*
 * Shows a centred consent dialog. Its body text turns the two bracketed titles into tappable links
 * that open SetHelpActivity through the span classes. Its yes and no buttons report the choice
 * through OnAgreementDialogClickListener. The constructor inflates the layout, sizes the window
 * and stores type, then calls setupContent. setupContent builds the links and picks the title, the
 * button texts and cancelability from type. Tapping yes records acceptance before the listener is
 * told; tapping no only tells the listener.
 */
package com.misadex;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

public class AgreementDialog2 extends Dialog implements View.OnClickListener {

    /**
     * Chooses the variant in setupContent: 0, 1 and 2 are handled, and any other value leaves the
     * layout's own texts and the cancelable setting from the constructor.
     */
    public int type;
    /**
     * May be null; a yes tap is then still saved, but nobody is notified.
     */
    public OnAgreementDialogClickListener listener;
    public Window window;

    public TextView contentText;
    public TextView titleText;
    public TextView yesButton;
    public TextView noButton;

    /**
     * Each linked title must keep its 《 》 marks around it, since setupContent takes one character
     * on each side into the link.
     */
    public String agreementText = "尊敬的用户您好，为了更好的保障您的合法权益，请认真阅读并了解《个人信息保护政策》和《用户协议》，点击同意即表示您已阅读并同意全部条款。";

    public AgreementDialog2(@NonNull Context context, int type) {
        super(context, R.style.common_dialog);
        View v = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.agreement_dialog, null);
        // By default the back key may close the dialog; types 0 and 1 turn this off again in
        // setupContent, which runs later.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Must be set before setupContent, whose switch reads it.
        this.type = type;
        setupContent(context);
    }

    public final void setupContent(Context context) {

        contentText = findViewById(R.id.tv_content);
        titleText = findViewById(R.id.title_tv);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementText);

        // Each title occurs once in this text, so indexOf and lastIndexOf give the same start and
        // the first and last spans cover the same range. Here 用户协议 starts at 42 and 个人信息保护政策 at
        // 31, in a text of length 67.
        int indexStart = agreementText.indexOf("用户协议");
        int lastIndexStart = agreementText.lastIndexOf("用户协议");

        int secondIndexStart = agreementText.indexOf("个人信息保护政策");
        int secondLastIndexStart = agreementText.lastIndexOf("个人信息保护政策");

        // 链接范围包含前后的书名号
        if (indexStart > 0 && indexStart < agreementText.length() - 5) {
            // The guard keeps start - 1 at or above 0 and start + 5 within the text; with start 42
            // the span is [41, 47), the six characters 《用户协议》.
            spannableStringBuilder.setSpan(new UserAgreementSpan(this), indexStart - 1, indexStart + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (lastIndexStart > 0 && lastIndexStart < agreementText.length() - 5) {
            spannableStringBuilder.setSpan(new LastUserAgreementSpan(this), lastIndexStart - 1, lastIndexStart + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (secondIndexStart > 0 && secondIndexStart < agreementText.length() - 9) {
            // The privacy title has eight characters, so the range reaches start + 9: start 31
            // gives [30, 40), the title with its marks.
            spannableStringBuilder.setSpan(new PrivacyPolicySpan(this), secondIndexStart - 1, secondIndexStart + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (secondLastIndexStart > 0 && secondLastIndexStart < agreementText.length() - 9) {
            spannableStringBuilder.setSpan(new LastPrivacyPolicySpan(this), secondLastIndexStart - 1, secondLastIndexStart + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentText.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan
        // objects.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // Colour drawn behind a link while it is pressed.
        contentText.setHighlightColor(getContext().getResources().getColor(R.color.translucent_background));

        noButton = findViewById(R.id.tv_no);
        noButton.setOnClickListener(this);

        yesButton = (TextView) findViewById(R.id.tv_yes);
        yesButton.setOnClickListener(this);

        switch (type) {
            case 0:
                titleText.setText("欢迎使用会会App！");
                yesButton.setText("同意");
                noButton.setText("不同意并退出");
                // Types 0 and 1 override the constructor's setCancelable(true), so the back key no
                // longer cancels the dialog; type 2 keeps it.
                setCancelable(false);
                break;
            case 1:
                titleText.setText("会会用户协议和隐私权政策提示");
                yesButton.setText("同意并继续");
                noButton.setText("不同意");
                noButton.setTextColor(ContextCompat.getColor(context, R.color.common_c_888888));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                setCancelable(false);
                break;
            case 2:
                titleText.setText("欢迎使用会会App！");
                yesButton.setText("同意");
                noButton.setText("不同意");
                break;
        }
    }

    public void setOnAgreementDialogClickListener(OnAgreementDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnAgreementDialogClickListener {
        void onAgreementDialogClick(boolean agree);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Neither branch dismisses the dialog.
        if (id == R.id.tv_yes) {
            // Acceptance is saved before the listener runs, so the listener already sees
            // agreementAccepted set.
            PrefsUtils.saveBoolean("agreement_dialog_show", true);
            ApplicationBase.agreementAccepted = true;
            if (listener != null) {
                listener.onAgreementDialogClick(true);
            }
        } else if (id == R.id.tv_no) {
            if (listener != null) {
                listener.onAgreementDialogClick(false);
            }
        }
    }

    /**
     * Inner, not static, class: subclasses must be built with an enclosing dialog, whose resources
     * updateDrawState reads. Its onClick does nothing; each subclass supplies the action.
     */
    public class LinkSpan extends ClickableSpan {

        @Override
        public void onClick(View v) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Links are drawn in c_4f7daf without the default underline.
            ds.setUnderlineText(false);
            ds.setColor(getContext().getResources().getColor(R.color.c_4f7daf));
        }

    }

}
