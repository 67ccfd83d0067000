package com.obdario.more.view;

import com.makx.liv.R;
import com.obdario.more.view.fragment.MoreMyIncomeFragment;
import com.obdario.view.BaseObdaRioActivity;

/**
 * My income (opened from the live red-packet invite page): the income fragment in a screen with a
 * back button.
 */
public class MoreMyIncomeActivity extends BaseObdaRioActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_more_my_income;
    }

    @Override
    public void initViews() {
        // The back button only closes the screen.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initDatas() {
        // replace keeps a second call from stacking fragments. commitAllowingStateLoss does not
        // throw if state is already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_my_income_content, new MoreMyIncomeFragment())
                .commitAllowingStateLoss();
    }
}
