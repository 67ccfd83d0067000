/*
 * Shows a centered two-button dialog with only a title, its texts filled from a small serializable
 * bean. The whole view tree and both button listeners are built in the constructor through
 * initViews. onCreate only copies the bean's texts into the views. Call setBean before the dialog
 * is first shown, because changes made after that are not rebound.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.misadex.BaseDialog;
import com.misadex.StringUtils2;

import java.io.Serializable;

public class KXQCommon1Title2BtnDialog extends BaseDialog {

    public KXQCommon1Title2BtnBean bean;//要显示的信息的bean

    public TextView titleView;
    public TextView cancelView;
    public TextView okView;

    public KXQCommon1Title2BtnDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public KXQCommon1Title2BtnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * While the bean is null, the layout's own texts stay in place.
     */
    public final void bindData() {
        if (bean != null) {
            titleView.setText(StringUtils2.nullToEmpty(bean.getTitle()));
            cancelView.setText(StringUtils2.nullToEmpty(bean.getCancel()));
            okView.setText(StringUtils2.nullToEmpty(bean.getOk()));
        }
    }

    public final void initViews() {
        if (window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        // The inflated view is stored in the inherited contentView field and set as the dialog
        // content right away, so the lookups below work during construction.
        contentView = LayoutInflater.from(context).inflate(R.layout.kxq_dialog_1title_2btn, null);
        setContentView(contentView);
        titleView = contentView.findViewById(R.id.tv_title);
        cancelView = contentView.findViewById(R.id.tv_no);
        okView = contentView.findViewById(R.id.tv_yes);
        // Cancel reports 0 through onSelect and does not dismiss in this handler, so closing is
        // left to the listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                actionListener.onSelect(0);
            }
        });
        // Ok dismisses first and then calls onConfirm(0, null), so the listener runs after dismiss
        // has been requested.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (actionListener != null)
                actionListener.onConfirm(0,null);
            }
        });
    }

    public void setBean(KXQCommon1Title2BtnBean bean) {
        this.bean = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here rather than in the constructor means a bean set after construction but
        // before the first show is still displayed.
        bindData();
    }

    /**
     * Fields default to "", so an unset field shows blank.
     */
    public static class KXQCommon1Title2BtnBean implements Serializable {
        public String title = "";
        public String cancel = "";
        public String ok = "";

        public KXQCommon1Title2BtnBean() {

        }

        public String getCancel() {
            return cancel;
        }

        public String getOk() {
            return ok;
        }

        public String getTitle() {
            return title;
        }

        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        public void setOk(String ok) {
            this.ok = ok;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
