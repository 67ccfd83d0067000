/*
 * Shows a cash-reward card built from a CashWithDrawalData object and forwards that object to the
 * withdrawal screen. onCreate takes the data from saved state when recreating, otherwise from the
 * "data" intent extra, and closes at once if neither has it. onSaveInstanceState writes the data
 * back under the same key so recreation keeps it.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.makx.liv.R;
import com.obdario.more.entity.CashWithDrawalData;
import com.obdario.more.view.kt.CashWithDrawalActivity;
import com.misadex.ActivityOrientationHelper;
import com.misadex.StringUtils2;

/**
 * 红包提现
 */
public class CashRewardShowActivity extends FragmentActivity implements View.OnClickListener {


    /**
     * Required for the screen: all text and the withdrawal hand-off come from it.
     */
    public CashWithDrawalData withdrawalData;
    public TextView receiveButton,introView,nicknameView,numsView,moneyView;
    public ImageView closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityOrientationHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_reward_show);
        // Saved state wins over the intent, so a recreated activity shows the object that
        // onSaveInstanceState stored.
        if (savedInstanceState != null) {
            withdrawalData = (CashWithDrawalData) savedInstanceState.getSerializable("data");
        } else {
            withdrawalData = (CashWithDrawalData)getIntent().getSerializableExtra("data");
        }
        if (withdrawalData == null) {
            finish();
            return;
        }
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    public final void initData() {
        // nullToEmpty turns missing fields into empty text instead of passing null to setText.
        receiveButton.setText(StringUtils2.nullToEmpty(withdrawalData.getButton_text()));
        introView.setText(StringUtils2.nullToEmpty(withdrawalData.getBottom_text()));
        nicknameView.setText(StringUtils2.nullToEmpty(withdrawalData.getContent()));
        numsView.setText(StringUtils2.nullToEmpty(withdrawalData.getMoney()));
        moneyView.setText(StringUtils2.nullToEmpty(withdrawalData.getUnit()));
    }



    public final void initView() {
        receiveButton = findViewById(R.id.btn_red_receive);
        receiveButton.setOnClickListener(this);
        introView = findViewById(R.id.tv_red_nums_intro);
        nicknameView = findViewById(R.id.live_red_nickname_result);
        numsView = findViewById(R.id.tv_red_nums);
        moneyView = findViewById(R.id.tv_red_nums_money);
        closeButton = findViewById(R.id.live_red_close_result);
        // Made visible in code, so it shows whatever its layout visibility is.
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_red_receive) {
            // Passes the same data under KEY_CASHWITHDRAWALDATA and closes this card, so back from
            // the withdrawal screen does not return here.
            Intent intent = new Intent(this, CashWithDrawalActivity.class);
            intent.putExtra("KEY_CASHWITHDRAWALDATA",withdrawalData);
            startActivity(intent);
            finish();
        } else if (viewId == R.id.live_red_close_result){
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data",withdrawalData);
    }
}
