/*
 * Shows a retention popup with a title, a subtitle and accept/refuse buttons whose texts come from
 * a RetainPopupInfo. The caller sets the info and a ClickListener. onCreate then sizes the content
 * to the base dialog width, looks up the views and fills them. A tap on either button is forwarded
 * to the listener together with the info, and the listener tells the buttons apart by view id.
 * This class's own onClick never dismisses, so closing is left to super.onClick or the listener.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.me.model.bean.UserExtConfBean;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
public final class StayDialog extends BaseDialog {

    /**
     * Must be set before onCreate, since bindData reads it only there. It is also required at
     * click time, or clicks are dropped.
     */
    public UserExtConfBean.UserExtConfData.RetainPopupInfo retainPopupInfo;
    public TextView descView;
    public TextView titleView;
    public TextView okButton;
    public TextView cancelButton;
    public final View contentView;
    public StayDialog.ClickListener<UserExtConfBean.UserExtConfData.RetainPopupInfo> clickListener;

    /**
     * Listeners go only on the ok and cancel views, so those are the only views whose clicks reach
     * onClick. Views that were not found get no listener.
     */
    private final void bindViews() {
        this.okButton = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_ok);
        this.cancelButton = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_cancel);
        TextView textView = this.cancelButton;
        if (textView != null) {

            textView.setOnClickListener((View.OnClickListener) this);
        }

        this.descView = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_desc);
        this.titleView = (TextView) this.contentView.findViewById(R.id.tv_title);
        textView = this.okButton;
        if (textView != null) {

            textView.setOnClickListener((View.OnClickListener) this);
        }

    }

    /**
     * Each text is set only when both the info and its view exist. A null info leaves the layout's
     * default texts.
     */
    private final void bindData() {
        UserExtConfBean.UserExtConfData.RetainPopupInfo dd = this.retainPopupInfo;
        if (dd != null) {
            TextView textView = this.titleView;
            if (textView != null) {

                textView.setText(dd.getTitle());
            }

            textView = this.descView;
            if (textView != null) {

                textView.setText(dd.getSub_title());
            }

            textView = this.okButton;
            if (textView != null) {

                textView.setText(dd.getButton_text_accept());
            }

            textView = this.cancelButton;
            if (textView != null) {

                textView.setText(dd.getButton_text_refuse());
            }

        }
    }

    public final void setRetainPopupInfo(@Nullable UserExtConfBean.UserExtConfData.RetainPopupInfo popupInfo) {
        this.retainPopupInfo = popupInfo;
    }

    /**
     * Unlike SignSucDialog, which computes its own width, this one delegates to BaseDialog's
     * width.
     */
    public final int getDialogWidth() {

        return super.getDialogWidth();
    }

    @Override
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        super.onClick(v);
        // The click is forwarded only when both retainPopupInfo and clickListener are non-null;
        // otherwise the tap does nothing beyond super.onClick.
        UserExtConfBean.UserExtConfData.RetainPopupInfo dd = this.retainPopupInfo;
        if (dd != null) {
            ClickListener listener = this.clickListener;
            if (listener != null) {

                listener.onClick(v, dd);
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must precede bindData, because bindData reads the fields that bindViews fills.
        super.setContentView(this.contentView, new ViewGroup.LayoutParams(this.getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        this.bindViews();
        this.bindData();
    }

    public final void setClickListener(@Nullable ClickListener<UserExtConfBean.UserExtConfData.RetainPopupInfo> listener) {
        this.clickListener = listener;
    }

    public interface ClickListener<T> {

        void onClick(@Nullable View view, T data);
    }

    public StayDialog(@NotNull Context context) {
        super(context, R.style.commonMyDialog2);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        Window dialogWindow = this.window;
        if (dialogWindow != null) {

            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.stay_dialog, (ViewGroup) null);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…layout.stay_dialog, null)");
        this.contentView = view;
        // Taps outside the dialog do not close it, so the user has to answer through one of the
        // two buttons. The back key is not affected by this call.
        this.setCanceledOnTouchOutside(false);
    }
}
