/*
 * Shows the outcome of one of the user's verifications. onCreate reads the type from the
 * me_KEY_AUTHENTICATION_TYPE extra, titles the page through titleOf and calls loadResult.
 * loadResult runs an AuthenticationTask for the logged-in user and that type behind a progress
 * dialog. On success showResult rebuilds the detail rows and the verify time; on failure the
 * dialog closes and handleErrorAction takes the error. The same stored type is what the re-verify
 * button passes to VerifyNavigator.
 */
package com.obdario.me.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.AuthenticationTask;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.VerifyNavigator;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.model.AuthenticationResult;
import com.obdario.view.BaseObdaRioActivity;

/**
 * The result of one of the user's own verifications (obdario://verify_result?type=N): the details
 * the server holds for it (get_verify_result.php) and when it was verified, with a button to
 * verify again (the verify page of that type, as obdario://verify_submit opens it).
 */
public class AuthenticationResultActivity extends BaseObdaRioActivity {
    public String type;
    public CommonTitleView titleView;
    public LinearLayout infoLayout;
    public TextView verifyTimeView;
    public TextView reverifyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_result);
        // A missing extra becomes an empty string. titleOf's switch therefore never gets null,
        // which would throw on a String switch, and it falls to the default title instead.
        type = StringUtils2.nullToEmpty(getIntent().getStringExtra("me_KEY_AUTHENTICATION_TYPE"));
        titleView = findViewById(R.id.commonTitleView);
        titleView.tv_title.setVisibility(View.VISIBLE);
        titleView.tv_title.setText(titleOf(type));
        titleView.iv_left.setVisibility(View.VISIBLE);
        titleView.iv_left.setOnClickListener(v -> finish());
        infoLayout = findViewById(R.id.ll_verify_info);
        verifyTimeView = findViewById(R.id.tv_verify_time);
        reverifyView = findViewById(R.id.tv_reverify);
        reverifyView.setOnClickListener(v -> {
            // The page closes after opening the verify page, so going back from that page does not
            // return here.
            VerifyNavigator.openVerify(AuthenticationResultActivity.this, type);
            finish();
        });
        loadResult();
    }

    /** The verify types "4" to "8" as VerifyNavigator numbers them. */
    public static String titleOf(String type) {
        switch (type) {
            case "4":
                return "学历认证";
            case "5":
                return "车辆认证";
            case "6":
                return "房产认证";
            case "7":
                return "工作认证";
            case "8":
                return "收入认证";
            default:
                return "认证结果";
        }
    }

    public void loadResult() {
        // Both callbacks close this dialog, so it does not stay up after the task answers.
        showCustomizeDialog();
        new AuthenticationTask(new ResultCallback7<AuthenticationResult>() {
            @Override
            public void onSuccess(AuthenticationResult result) {
                dismissCustomizeDialog();
                showResult(result);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissCustomizeDialog();
                handleErrorAction(error);
            }
        }, UserSession.getInstance().getLoginUserId(), type).executeTask();
    }

    /** One row per detail the verification holds; the re-verify button for the types that have a page. */
    public void showResult(AuthenticationResult result) {
        // Rows are cleared first, so a second call replaces the details instead of adding to them.
        // A null result or verify_info leaves the list empty and the time text unchanged.
        infoLayout.removeAllViews();
        AuthenticationResult.VerifyInfo info = result == null ? null : result.getVerify_info();
        if (info != null) {
            addRow("姓名", info.name);
            addRow("学历", info.education);
            addRow("学校", info.school);
            addRow("公司", info.corporate);
            addRow("职位", info.position);
            addRow("城市", info.city);
            addRow("小区", info.community);
            addRow("户型", info.house_type);
            addRow("品牌", info.brand);
            addRow("车型", info.car_type);
            addRow("收入", info.income);
            verifyTimeView.setText(StringUtils2.isNotEmpty(info.verify_time) ? "认证时间：" + info.verify_time : "");
        }
        // The button shows only for the types titleOf names. Type "5" gets 车辆认证 and the button; ""
        // or "9" gets the default 认证结果 and no button.
        reverifyView.setVisibility(!"认证结果".equals(titleOf(type)) ? View.VISIBLE : View.GONE);
    }

    private void addRow(String label, String value) {
        // Blank or null values add no row, so each result shows only the details it carries.
        if (StringUtils2.isBlank(value)) {
            return;
        }
        TextView row = new TextView(this);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(15);
        row.setPadding(0, 12, 0, 12);
        row.setText(label + "：" + value);
        infoLayout.addView(row);
    }
}
