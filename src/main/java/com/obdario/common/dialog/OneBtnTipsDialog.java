/*
 * Shows a title, a message and a single button, all taken from a OneBtnTipsBean. The layout is
 * inflated in the constructor, while views are found and filled only in onCreate. That means
 * setTipsBean has to be called before the first show for its text to appear. A button click first
 * goes through BaseDialog's onClick and then reaches the listener, together with the stored bean.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.OneBtnTipsBean;

/**
 * @Description: 只有一个按钮的tips dialog
 */
public class OneBtnTipsDialog extends BaseDialog {

    public final static String TAG = OneBtnTipsDialog.class.getSimpleName();

    public View               rootView;
    public TextView           titleView;
    public TextView           messageView;
    public TextView           buttonView;
    public OneBtnTipsBean     tipsBean;
    public OneBtnTipsListener listener;

    public OneBtnTipsDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.dialogContext = context;
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated without a parent; the width and height come from the LayoutParams set in
        // onCreate.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_one_btn_tips, null);
    }

    private void initView() {
        titleView = rootView.findViewById(R.id.tv_title);
        messageView = rootView.findViewById(com.makx.liv.R.id.tv_desc);
        buttonView = rootView.findViewById(com.makx.liv.R.id.tv_ok);

        // The dialog itself is the click listener, and its onClick forwards the event to the
        // optional listener.
        buttonView.setOnClickListener(this);
    }

    private void bindData() {
        // With no bean, the layout's default text is left in place.
        if(tipsBean == null) {
            return;
        }
        titleView.setText(StringUtils.emptyIfNull(tipsBean.getTitle()));
        messageView.setText(StringUtils.emptyIfNull(tipsBean.getContent()));
        buttonView.setText(StringUtils.emptyIfNull(tipsBean.getBtnContent()));
    }

    public void setTipsBean(OneBtnTipsBean bean) {
        // Only stores the bean; it is read once when onCreate binds the data.
        this.tipsBean = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width comes from BaseDialog's getDialogWidth.
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        bindData();
    }

    @Override
    public void onClick(View v) {
        // BaseDialog's click handling runs before the listener is notified.
        super.onClick(v);
        if(listener != null) {
            // The listener receives the bean, which may be null if setTipsBean was never called.
            listener.OnItemClick(v, tipsBean);
        }
    }

    public void setOnItemClickListener(OneBtnTipsListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog stores this listener as a raw type and always passes the OneBtnTipsBean as the
     * value.
     */
    public interface OneBtnTipsListener<T> {
        void OnItemClick(View v, T value);
    }
}
