/*
 * Shows a transparent-background dialog filled from a BlogGuideMessagePopupConfBean with a title,
 * description, tip and two button labels, and forwards clicks on either button to an
 * ItemClickListener along with that bean. The bean and listener must be set before the dialog is
 * created, because onCreate binds the views and fills them only once. initView restores a per-user
 * "no tips" checkbox from PreferenceManager and writes it back. Later toggles are saved by
 * NoTipsCheckedListener under the same key string, so the two places must keep that key in step.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.misadex.StatisticsUtil;
import com.misadex.StringUtils;
import com.misadex.AppConfig;
import com.misadex.PreferenceManager;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.AfterBean;

import java.util.List;

public final class BlogMessageDialog2 extends BaseDialog {
    public TextView tv_cancel;
    public TextView tv_desc;
    public TextView tv_ok;
    public TextView tv_title;
    public TextView tv_tips;
    public CheckBox checkBox;
    /**
     * Read only in initData and onClick; if it is null, the texts stay as laid out and clicks are
     * not forwarded.
     */
    public AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean blogGuideMessagePopupConfBean;
    /**
     * Receives both the ok and cancel clicks, so it must tell them apart by the View passed in.
     */
    public ItemClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean> onClickListener;
    public final View view;

    public interface ItemClickListener<T> {
        void onClick(View view, T t);
    }

    public BlogMessageDialog2(Context context) {
        super(context, R.style.commonMyDialog2);
        dialogContext = context;
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.blog_message_dialog2, null);
        this.view = inflate;
        setCanceledOnTouchOutside(false);
    }

    public final int getDialogWidth() {
        // Screen width less 40dp; e.g. a 1080px screen at density 3 gives 1080 - 120 = 960px.
        return getScreenWidth() - dp2px(40);
    }

    public final void setBlogGuideMessagePopupConfBean(AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean blogGuideMessagePopupConfBean) {
        this.blogGuideMessagePopupConfBean = blogGuideMessagePopupConfBean;
    }

    private final void initData() {
        AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean confBean = this.blogGuideMessagePopupConfBean;
        if (confBean != null) {
            TextView titleView = this.tv_title;
            if (titleView != null) {
                titleView.setText(StringUtils.valueOrEmpty(confBean.getTitle()));
            }
            TextView descView = this.tv_desc;
            if (descView != null) {
                descView.setText(StringUtils.valueOrEmpty(confBean.getContent()));
            }
            TextView tipsView = this.tv_tips;
            if (tipsView != null) {
                tipsView.setText(StringUtils.valueOrEmpty(confBean.getTip()));
            }
            List<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean.ButtonBean> button = confBean.getButton();
            // Labels are set only when the list has at least two entries: index 0 labels cancel,
            // index 1 labels ok, and further entries are ignored. A null or shorter list leaves
            // both labels as in the layout.
            if (button != null && button.size() >= 2) {
                TextView cancelView = this.tv_cancel;
                if (cancelView != null) {
                    AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean.ButtonBean buttonBean = button.get(0);
                    cancelView.setText(StringUtils.valueOrEmpty(buttonBean != null ? buttonBean.getText() : null));
                }
                TextView okView = this.tv_ok;
                if (okView != null) {
                    AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean.ButtonBean buttonBean2 = button.get(1);
                    okView.setText(StringUtils.valueOrEmpty(buttonBean2 != null ? buttonBean2.getText() : null));
                }
            }
        }
    }

    private final void initView() {
        this.tv_cancel = (TextView) this.view.findViewById(com.makx.liv.R.id.tv_cancel);
        this.tv_ok = (TextView) this.view.findViewById(com.makx.liv.R.id.tv_ok);
        this.tv_desc = (TextView) this.view.findViewById(com.makx.liv.R.id.tv_desc);
        this.tv_title = (TextView) this.view.findViewById(R.id.tv_title);
        this.tv_tips = (TextView) this.view.findViewById(com.makx.liv.R.id.tv_tips);
        this.checkBox = (CheckBox) this.view.findViewById(R.id.checkBox);
        TextView okView = this.tv_ok;
        if (okView != null) {
            // Both buttons route to this dialog's onClick, which passes the click on to
            // onClickListener.
            okView.setOnClickListener(this);
        }
        TextView cancelView = this.tv_cancel;
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        CheckBox checkBox2 = this.checkBox;
        if (checkBox2 != null) {
            // The listener is attached before the stored state is restored. Restoring a value that
            // differs from the layout's initial state therefore fires it, which logs the check
            // statistic and saves the same value.
            checkBox2.setOnCheckedChangeListener(NoTipsCheckedListener.INSTANCE);
        }
        PreferenceManager preferences = PreferenceManager.getInstance();
        AppConfig userManager = AppConfig.getInstance();
        // The key is per user id; with no stored value the default "1" checks the box, and any
        // value other than "1" leaves it unchecked.
        String savedValue = preferences.getString("common_key_show_blog_message_notips_type2_" + userManager.getUserId(), "1");
        CheckBox checkBox3 = this.checkBox;
        if (checkBox3 != null) {
            checkBox3.setChecked("1".equals(savedValue));
        }
        CheckBox checkBox4 = this.checkBox;
        Boolean checked = checkBox4 != null ? Boolean.valueOf(checkBox4.isChecked()) : null;
        // A layout without the checkBox view reaches this throw, so that view is required.
        if (checked == null) {
            throw new NullPointerException();
        }
        String value = checked.booleanValue() ? "1" : "0";
        PreferenceManager preferences2 = PreferenceManager.getInstance();
        AppConfig userManager2 = AppConfig.getInstance();
        // Writes back the restored state, so a first show stores "1" for this user even if the box
        // is never touched.
        preferences2.putString("common_key_show_blog_message_notips_type2_" + userManager2.getUserId(), value);
    }

    public final void setOnClickListener(ItemClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean> itemClickListener) {
        this.onClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; the listener is called only when both the bean and the
        // listener are set.
        super.onClick(v);
        AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean confBean = this.blogGuideMessagePopupConfBean;
        if (confBean != null) {
            ItemClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean> itemClickListener = this.onClickListener;
            if (itemClickListener != null) {
                itemClickListener.onClick(v, confBean);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Content gets getDialogWidth() and wrap-content height before any view is looked up.
        super.setContentView(this.view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must precede initData: initData reads the fields assigned there, and with them
        // null it would silently leave every text unset.
        initView();
        initData();
        // The show statistic is logged once per onCreate.
        StatisticsUtil.onEvent(StatisticsUtil.blogMessageShow);
    }
}
