package com.obdario.promote.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.makx.liv.R;
import com.misadex.FaceGifHelper;
import com.obdario.promote.fragment.KXQInviteEarningsFragment;
import com.obdario.promote.fragment.KXQInviteMeFragment;
import com.obdario.promote.fragment.KXQInviteRakingFragment;
import com.obdario.view.BaseObdaRioActivity;

/**
 * The invite-and-earn screen (obdario://promote): three tabs, my invitations, my invite earnings
 * and the inviters' ranking, each a fragment shown in one container. The fragments show the
 * server's empty-list texts (with face and link tags) through getLoadingDialog().
 */
public class KXQPromoteActivity extends BaseObdaRioActivity implements View.OnClickListener {
    /** 1 when opened from the home page (extra KEY_ISFIRSTPAGE). */
    public int fromFirstPage;
    public String comeFrom;
    public final FaceGifHelper textHelper = new FaceGifHelper();
    public TextView[] tabViews;
    public final Fragment[] fragments = new Fragment[3];
    public int currentTab = -1;

    @Override
    public int initContentView() {
        return R.layout.kxq_activity_promote;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tabViews = new TextView[]{findViewById(R.id.tv_tab_invite), findViewById(R.id.tv_tab_earnings), findViewById(R.id.tv_tab_ranking)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initDatas() {
        fromFirstPage = getIntent().getIntExtra("KEY_ISFIRSTPAGE", 0);
        comeFrom = getIntent().getStringExtra("comefrom");
        showTab(0);
    }

    /** The helper the tab fragments show their server texts with. */
    public FaceGifHelper getLoadingDialog() {
        return textHelper;
    }

    public void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new KXQInviteMeFragment() : index == 1 ? new KXQInviteEarningsFragment() : new KXQInviteRakingFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_promote_content, fragments[index]).commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_tab_invite) {
            showTab(0);
        } else if (id == R.id.tv_tab_earnings) {
            showTab(1);
        } else if (id == R.id.tv_tab_ranking) {
            showTab(2);
        }
    }
}
