/*
 * Displays a centred reward result for an AdVideoBean: bind fills the title, amount, unit, button
 * and footer text. The OK button either opens CashWithDrawalActivity with the bean's cash reward
 * info or simply closes the dialog. The constructor inflates the layout and wires its views but
 * leaves setContentView to onCreate, so bind can run before the dialog is shown and the filled
 * views are attached on first show.
 */
package com.obdario.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.more.view.kt.CashWithDrawalActivity;
import com.obdario.view.model.bean.AdVideoBean;

public class RewardSuccessDialog extends BaseDialog {

    public TextView typeView;
    public TextView rewardView;
    public TextView rewardUnitView;
    public TextView okView;
    public TextView bottomView;

    public AdVideoBean adVideoBean;

    public RewardSuccessDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        // The context is kept so the OK handler can check that it is an Activity before starting
        // another screen from it.
        this.dialogContext = context;

        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);//修改背景色
            window.setGravity(Gravity.CENTER);//设置位置
        }
        // The back key closes the dialog, but taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        rootView = LayoutInflater.from(context).inflate(R.layout.ms_ad_tt_dialog, null);
        initViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void initViews() {

        typeView = rootView.findViewById(R.id.textViewType);
        rewardView = rootView.findViewById(R.id.textViewReward);
        rewardUnitView = rootView.findViewById(R.id.textViewRewardUnit);
        okView = rootView.findViewById(R.id.textViewOk);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdrawal screen opens only when the context is an Activity, a bean is
                // bound, and its cash reward info has a non-empty id; otherwise OK just closes.
                if (dialogContext instanceof Activity
                        && adVideoBean != null
                        && adVideoBean.getCash_reward_info() != null
                        && StringUtils.isNotEmpty(adVideoBean.getCash_reward_info().getCash_reward_id())) {

                    Intent intent = new Intent(dialogContext, CashWithDrawalActivity.class);
                    intent.putExtra("KEY_CASHWITHDRAWALDATA", adVideoBean.getCash_reward_info());
                    dialogContext.startActivity(intent);
                }

                // The dialog closes in both cases, after any launch.
                dismiss();
            }
        });

        bottomView = rootView.findViewById(R.id.textViewBottom);

        ((ImageView) rootView.findViewById(R.id.closeImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is attached here with the base dialog's width and wrap-content height,
        // so the views wired in the constructor become visible.
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void setRewardText(String reward, String rewardUnit) {

        // An empty reward or unit keeps the text already in the layout instead of blanking it.
        if (StringUtils.isNotEmpty(reward)) {
            rewardView.setText(reward);
        }

        if (StringUtils.isNotEmpty(rewardUnit)) {
            rewardUnitView.setText(rewardUnit);
        }


    }

    private void setOkText(String okText) {

        if (StringUtils.isNotEmpty(okText)) {
            okView.setText(okText);
        }

    }

    private void setTypeText(String title) {

        // Unlike the other setters, an empty title hides its view instead of leaving the layout
        // text.
        if (StringUtils.isNotEmpty(title)) {
            typeView.setText(title);
            typeView.setVisibility(View.VISIBLE);
        } else {
            typeView.setVisibility(View.GONE);
        }

    }

    private void setBottomText(String bottomText) {

        if (StringUtils.isNotEmpty(bottomText)) {
            bottomView.setText(bottomText);
        }

    }

    public void bind(AdVideoBean adVideoBean) {
        // A null bean closes the dialog rather than leaving it with unbound text.
        if (adVideoBean == null) {
            dismiss();
            return;
        }
        this.adVideoBean = adVideoBean;

        setTypeText(adVideoBean.title);

        // complete_income is shown as the amount, with unit beside it.
        setRewardText(adVideoBean.complete_income, adVideoBean.unit);

        setOkText(adVideoBean.button_desc);

        setBottomText(adVideoBean.content);
    }
}
