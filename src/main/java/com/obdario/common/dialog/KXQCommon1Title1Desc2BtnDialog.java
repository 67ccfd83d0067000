/*
 * Shows a centered dialog with a title, an HTML-formatted description, an optional icon and
 * cancel/ok buttons, all filled from a serializable bean. The constructor inflates the layout
 * once. onCreate then attaches it at the width from getContentWidth, looks up the child views and
 * binds the bean, so setBean must be called before the dialog is first created. A button tap
 * notifies the inherited actionListener. When the bean carries a tag for that button, the tap also
 * dismisses the dialog and, for most tags, passes the tag to ConfigSaver.handleUrl.
 */
package com.obdario.common.dialog;

import com.misadex.ConfigSaver;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.makx.liv.R;
import com.misadex.BaseDialog;
import com.misadex.ImageLoaderManager;
import com.misadex.Router;
import com.misadex.StringUtils2;

import java.io.Serializable;

public class KXQCommon1Title1Desc2BtnDialog extends BaseDialog {

    /**
     * Read only in bindData and onClick; while null, the layout's own texts stay in place and no
     * tag handling happens.
     */
    public KXQCommon1Title1Desc2BtnBean bean;//要显示的信息的bean

    /**
     * Inflated with no parent, so onCreate has to give setContentView explicit layout params.
     */
    public View rootView;

    public TextView titleView;
    public TextView descView;
    public TextView cancelView;
    public TextView okView;
    public ImageView iconView;

    public KXQCommon1Title1Desc2BtnDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        // Taps outside the window do not close this dialog.
        setCanceledOnTouchOutside(false);

        IObdarioModuleSeivice obdarioModuleSeivice = (IObdarioModuleSeivice) Router.getInstance()
                .build("/app/ObdarioModuleServiceImple").navigation();
        rootView = LayoutInflater.from(context).inflate(R.layout.kxq_dialog_common_1title_1desc_2btn, null);
    }

    /**
     * Width passed to setContentView in onCreate; changing it changes the dialog width, while the
     * height always wraps the content.
     */
    public int getContentWidth() {
        return getDialogWidth();
    }

    /**
     * Runs once from onCreate after initViews, so the view fields are set. The description is
     * parsed as HTML, so markup such as <b>text</b> shows as styling rather than literal tags.
     * Later calls to setBean are not rebound.
     */
    public final void bindData() {
        if (bean != null) {
            titleView.setText(StringUtils2.nullToEmpty(bean.getTitle()));
            descView.setText(Html.fromHtml(StringUtils2.nullToEmpty(bean.getDesc())));
            cancelView.setText(StringUtils2.nullToEmpty(bean.getCancel()));
            okView.setText(StringUtils2.nullToEmpty(bean.getOk()));
            // A blank icon string hides the image view; otherwise the view is shown and
            // ImageLoaderManager loads the icon into it.
            iconView.setVisibility(StringUtils2.isBlank(bean.getIcon()) ? View.GONE : View.VISIBLE);
            ImageLoaderManager.getInstance().display(context, bean.getIcon(), iconView);
        }
    }

    /**
     * Looks up children on rootView directly and makes this dialog the click handler of both
     * buttons, so taps arrive in onClick.
     */
    public final void initViews() {
        titleView = rootView.findViewById(R.id.tv_title);
        descView = rootView.findViewById(R.id.tv_desc);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        iconView = rootView.findViewById(R.id.iv_icon);
        cancelView.setOnClickListener(this);
        okView = rootView.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
    }

    public void setBean(KXQCommon1Title1Desc2BtnBean bean) {
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both branches report -1 to the listener before any tag handling. A non-empty tag makes
        // the button act as a link: the dialog is dismissed first, then the tag is processed. With
        // an empty tag, this method leaves the dialog open.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (actionListener != null) {
                    actionListener.onSelect(-1);
                }
                if (bean != null && !StringUtils2.isEmpty(bean.getCancelTag())) {
                    dismiss();
                    if (!"webview://close".equals(bean.getCancelTag())) {
                        ConfigSaver.handleUrl(bean.getCancelTag(), context);
                    }
                }
                break;
            case R.id.tv_ok:
                if (actionListener != null) {
                    actionListener.onConfirm(-1,null);
                }
                if (bean != null && !StringUtils2.isEmpty(bean.getOkTag())) {
                    dismiss();
                    ConfigSaver.handleUrl(bean.getOkTag(), context);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Height wraps the content and width comes from getContentWidth. Views are looked up
        // before bindData writes to them, so this order must stay.
        super.setContentView(rootView, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        bindData();
    }

    /**
     * All fields default to "", so a field that is never set displays as empty. Serializable lets
     * the bean be put into a Bundle.
     */
    public static class KXQCommon1Title1Desc2BtnBean implements Serializable {
        public String title = "";
        public String desc = "";
        public String icon = "";
        public String cancel = "";
        public String ok = "";
        /**
         * Tags are strings passed to ConfigSaver.handleUrl when the matching button is tapped; an
         * empty tag means the button only notifies the listener.
         */
        public String cancelTag = "";
        public String okTag = "";

        public KXQCommon1Title1Desc2BtnBean() {

        }

        public String getCancel() {
            return cancel;
        }

        public String getCancelTag() {
            return cancelTag;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getOk() {
            return ok;
        }

        public String getOkTag() {
            return okTag;
        }

        public String getTitle() {
            return title;
        }

        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        public void setCancelTag(String cancelTag) {
            this.cancelTag = cancelTag;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setOk(String ok) {
            this.ok = ok;
        }

        public void setOkTag(String okTag) {
            this.okTag = okTag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
