/*
 * Shows a blog message prompt built from a BlogGuideMessagePopupConfBean: a title, a description
 * and an ok button labelled by the bean's first button entry. The view is inflated in the
 * constructor but only attached, sized and filled in onCreate, so setConfBean and the listener
 * should be set before the dialog is first shown. Taps on the ok button go to the base class
 * onClick and then, when a bean is present, to the BlogMessageClickListener together with that
 * bean.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.misadex.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.AfterBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 广场消息通知弹弹弹
 */
@SuppressLint("NewApi")
public final class BlogMessageDialog1 extends BaseDialog {
    public BlogMessageDialog1(@NotNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;

        // window comes from the base class and may be null, hence the check before the
        // transparent background is set.
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated once here and kept final. onCreate attaches it, so the view lookups wait until
        // then.
        contentView = LayoutInflater.from(context).inflate(R.layout.blog_message_dialog, null);
        // Outside taps do not close the prompt.
        setCanceledOnTouchOutside(false);
    }

    public @Nullable
    AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean confBean;


    public final View contentView;
    public @Nullable
    TextView tvTitle;
    public @Nullable
    TextView tvDesc;
    public @Nullable
    TextView tvOk;

    public @Nullable
    BlogMessageClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean> listener;

    private final void bindData() {
        // Without a bean nothing is bound and the layout's own texts stay. Null strings are passed
        // through StringUtils.safeString before display.
        AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean bean = this.confBean;
        if (bean != null) {
            TextView textView = this.tvTitle;
            if (textView != null) {
                textView.setText(StringUtils.safeString((bean != null ? bean.getTitle() : null)));
            }

            textView = this.tvDesc;
            if (textView != null) {
                textView.setText(StringUtils.safeString((bean != null ? bean.getContent() : null)));
            }

            List<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean.ButtonBean> buttons = bean.getButton();
            // Only the first button entry labels the ok view and further entries are ignored. An
            // empty or missing list leaves the label unchanged.
            if (buttons != null && buttons.size() > 0) {
                TextView okView = this.tvOk;
                if (okView != null) {
                    AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean.ButtonBean btn = buttons.get(0);
                    okView.setText(StringUtils.safeString((btn != null ? btn.getText() : null)));
                }
            }
        }


    }

    private final void initViews() {
        this.tvOk = (TextView) contentView.findViewById(com.makx.liv.R.id.tv_ok);
        this.tvDesc = (TextView) contentView.findViewById(com.makx.liv.R.id.tv_desc);
        this.tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView okView = this.tvOk;
        if (okView != null) {
            // Only the ok view is registered here, so within this layout only its taps reach
            // onClick.
            okView.setOnClickListener((View.OnClickListener) this);
        }

    }

    public final void setConfBean(@Nullable AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean confBean) {
        this.confBean = confBean;
    }

    public final int getDialogWidth() {
        // Screen width minus dp2px(45). For example, on a 1080-pixel-wide screen where dp2px(45)
        // gives 135, the width is 945.
        return this.getScreenWidth() - this.dp2px(45);
    }

    @Override
    public void onClick(@NotNull View v) {
        super.onClick(v);
        // The listener is skipped while no bean is set, so it always receives a non-null bean.
        AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean bean = this.confBean;
        if (bean != null) {
            BlogMessageClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean> clickListener = this.listener;
            if (clickListener != null) {
                clickListener.onClick(v, bean);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width comes from getDialogWidth and height wraps the content. bindData runs only here,
        // so a bean set after the dialog is created is not displayed, though onClick still passes
        // it to the listener.
        super.setContentView(this.contentView, new ViewGroup.LayoutParams(this.getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        this.initViews();
        this.bindData();
    }

    public final void setBlogMessageClickListener(@Nullable BlogMessageDialog1.BlogMessageClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean> listener) {
        this.listener = listener;
    }

    public interface BlogMessageClickListener<T> {
        void onClick(@Nullable View view, T data);
    }
}
