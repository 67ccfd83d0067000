/*
 * Shows a two-level job picker preselected from the "job" intent extra and returns a newly picked
 * job to the caller. A value containing '-' is split into two names for selectByName, the plain
 * values 学生 and 无 select themselves on both levels, and any other value, or none, passes "0","0".
 * Picking a non-empty string different from the incoming job returns it under "job" with result
 * code 4; picking the same job just closes.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.makx.liv.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.view.layout.ViewMiddle;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.misadex.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置职业
 *
 */
public class SetJobActivity extends BaseActivity implements View.OnClickListener {

    private List<List<String>> jobLists = new ArrayList<>();    //职业列表（未使用）

    private List<String> jobNames = new ArrayList<>();    //未使用

    private String job;

    private ViewMiddle viewMiddle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_job_layout1);
        // Read before initView, which uses it to choose the initial selection.
        job = getIntent().getStringExtra("job");
        initView();
    }

    private void initView() {

        viewMiddle = (ViewMiddle) this.findViewById(R.id.view_middle);
        if (!StringUtils.isEmpty(job)) {
            if (job.contains("-")) {
                // Example: "IT-engineer" gives select[0] "IT" and select[1] "engineer", one name
                // for each picker level.
                String select[] = job.split("-");
                AppLogs.e("zhaolei", "选择项为：" + select[0] + "," + select[1]);
                if (select.length > 0) {
                    viewMiddle.selectByName(select[0], select[1]);
                } else {
                    viewMiddle.selectByName("0", "0");//不选择
                }
            } else {
                if (job.equals("学生")) {
                    viewMiddle.selectByName("学生", "学生");
                }else if (job.equals("无")) {
                    viewMiddle.selectByName("无", "无");
                }else {
                    // Any other single-level value is treated like the no-selection case below.
                    viewMiddle.selectByName("0", "0");
                }
            }
        } else {
            viewMiddle.selectByName("0", "0");
        }

        //监听点击
        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void onSelect(String selectStr) {
                if (!StringUtils.isEmpty(selectStr)) {
                    // Choosing the job the screen opened with closes without setting a result.
                    if (selectStr.equals(job)) {
                        finish();
                    } else {
                        Intent intent = new Intent(SetJobActivity.this, UserBaseInfoActivity.class);
                        intent.putExtra("job", selectStr);
                        // The caller must match result code 4 and read the chosen string from the
                        // "job" extra.
                        SetJobActivity.this.setResult(4, intent);
                        finish();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the leftButton id closes the screen; any other id does nothing.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

}
