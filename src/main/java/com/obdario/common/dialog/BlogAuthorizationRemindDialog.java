/*
 * Asks the user to answer a blog authorization reminder described by a
 * DynamicAuthorizationRemindBean, and reports the answer through a BlogAuthorizationContract
 * presenter. The presenter is created in the constructor and stored via setPresenter. Yes sends
 * the reminder id with "1" and no sends it with "2"; both then dismiss. Any dismissal releases the
 * presenter through onDismiss.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import core.app.module.blog.BlogAuthorizationContract;
import core.app.module.blog.BlogAuthorizationPresenter;
import com.rensavio.android.sdk.net.ErrorInfo;
import com.misadex.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.SmRecmdListBean;
import com.obdario.dynamic.bean.DynamicAuthorizationRemindBean;

import org.jetbrains.annotations.Nullable;

/**
 * 动态授权提醒弹窗
 */
public class BlogAuthorizationRemindDialog extends BaseDialog implements BlogAuthorizationContract.RemindView, DialogInterface.OnDismissListener {

    public final static String TAG = "BlogAuthorizationRemindDialog";
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvYes;
    public TextView tvNo;
    public BlogAuthorizationContract.RemindPresenter presenter;
    public Window window;
    public DynamicAuthorizationRemindBean remindBean;

    public BlogAuthorizationRemindDialog(Context context) {
        super(context, R.style.common_dialog);
        // the presenter hands itself back through setPresenter
        new BlogAuthorizationPresenter(this);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.blog_authorization_remind_dialog, null);
        // Neither the back key nor an outside tap closes it, so the user has to choose yes or no.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // -1 is MATCH_PARENT and the -2 below is WRAP_CONTENT, so the window ends up wrapping the
        // layout.
        setContentView(view, new ViewGroup.LayoutParams(-1, -1));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(-2, -2);
        // The dialog listens for its own dismissal so it can release the presenter.
        setOnDismissListener(this);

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

    public void setRemindBean(DynamicAuthorizationRemindBean remindBean) {

        this.remindBean = remindBean;
        // The message is copied only when it is non-empty; otherwise the layout's own text stays.
        // Call this after construction, when tvContent is bound.
        if (remindBean != null && tvContent != null && !StringUtils.isEmpty(remindBean.getMessage())) {
            tvContent.setText(remindBean.getMessage());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_yes:
                if (remindBean != null && presenter != null) {
                    // Submission is issued before dismiss, whose dismiss listener releases the
                    // presenter. Without a bean or a presenter nothing is sent, but the dialog
                    // still closes.
                    presenter.submitRemindResult(remindBean.getRemind_id(), "1");
                }
                dismiss();
                break;
            case R.id.tv_no:
                if (remindBean != null && presenter != null) {
                    presenter.submitRemindResult(remindBean.getRemind_id(), "2");
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Part of the remind view contract. This dialog displays neither recommendations nor errors.
     */
    @Override
    public void showRecommendList(@Nullable SmRecmdListBean smRecmdListBean) {

    }

    @Override
    public void showError(ErrorInfo errinfo) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void setPresenter(BlogAuthorizationContract.RemindPresenter presenter) {

        // Called from the BlogAuthorizationPresenter constructor during this dialog's constructor,
        // before the layout is inflated.
        this.presenter = presenter;
    }
}
