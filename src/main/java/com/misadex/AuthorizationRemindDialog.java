/*
 * Shows a centered yes/no prompt for an authorization remind record and forwards the answer to a
 * PairListener presenter. bindRemindBean supplies the record and its message. Either button
 * reports the record's remind id, "1" for yes and "2" for no, and then dismisses the dialog.
 * Dismissal detaches the presenter.
 */
package com.misadex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.dynamic.bean.DynamicAuthorizationRemindBean;

public class AuthorizationRemindDialog extends BaseDialog implements AuthorizationRemindView, DialogInterface.OnDismissListener {
    public TextView yesView;
    public TextView noView;
    public TextView titleView;
    public TextView contentText;
    public DynamicAuthorizationRemindBean remindBean;
    /**
     * Set only through setPresenter. The presenter built in the constructor is handed this view
     * but not stored here, so this field stays null until setPresenter is called.
     */
    public PairListener presenter;
    public Window dialogWindow;

    @Override
    public void attachView(ApiError msg) {
    }

    @Override
    public void setPresenter(PairListener presenter) {
        this.presenter = presenter;
    }

    public AuthorizationRemindDialog(Context context) {
        super(context, R.style.common_dialog);
        new AuthorizationRemindPresenter(this);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.blog_authorization_remind_dialog, null);
        // Neither the back key nor an outside tap closes the prompt, so the user leaves it through
        // the yes or no buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(this);
        // initViews runs inside the constructor, so the text views already exist when
        // bindRemindBean is called.
        initViews();
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        noView = findViewById(R.id.tv_no);
        noView.setOnClickListener(this);
        yesView = findViewById(R.id.tv_yes);
        yesView.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                //拒绝
                if (null != remindBean && presenter != null) {
                    presenter.onResultPair(remindBean.getRemind_id(), "2");
                }
                dismiss();
                break;
            case R.id.tv_yes:
                //同意
                if (null != remindBean && presenter != null) {
                    presenter.onResultPair(remindBean.getRemind_id(), "1");
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The bean is stored even when it is null, which turns off both answer reports. The content
     * text changes only for a non-blank message; otherwise the layout's own text stays.
     */
    public void bindRemindBean(DynamicAuthorizationRemindBean remindBean) {
        this.remindBean = remindBean;
        if (null != remindBean && null != contentText && !StringUtils2.isNullOrBlank(remindBean.getMessage())) {
            contentText.setText(remindBean.getMessage());
        }

    }
}
