package com.obdario.promote.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.FaceGifHelper;
import com.misadex.MessageListView;
import com.misadex.PromotePresenter;
import com.misadex.PromoteView;
import com.misadex.ToastUtil2;
import com.obdario.promote.bean.PromoteBean;
import com.obdario.promote.fragment.KXQInviteEarningsFragment;
import com.obdario.promote.fragment.KXQInviteMeFragment;
import com.obdario.promote.fragment.KXQInviteRakingFragment;
import com.obdario.view.BaseObdaRioActivity;

/**
 * The invite-and-earn screen (obdario://promote): three tabs, my invitations, my invite earnings
 * and the inviters' ranking, each a fragment shown in one container. The fragments show the
 * server's empty-list texts (with face and link tags) through getLoadingDialog(). The page's setup
 * (share share_init.php, through PromotePresenter) brings the inviters' ranking for the third tab.
 */
public class KXQPromoteActivity extends BaseObdaRioActivity implements View.OnClickListener, PromoteView {
    /** 1 when opened from the home page (extra KEY_ISFIRSTPAGE). */
    public int fromFirstPage;
    public String comeFrom;
    public final FaceGifHelper textHelper = new FaceGifHelper();
    public TextView[] tabViews;
    public final Fragment[] fragments = new Fragment[3];
    public int currentTab = -1;
    public MessageListView presenter;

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
        // This is 0 when the extra is absent.
        fromFirstPage = getIntent().getIntExtra("KEY_ISFIRSTPAGE", 0);
        comeFrom = getIntent().getStringExtra("comefrom");
        showTab(0);
        new PromotePresenter(this);
        // This needs presenter to be set already, and only setPresenter sets it. Otherwise it
        // throws.
        presenter.onLoadFinished();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity can be destroyed before initDatas has set the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void setPresenter(MessageListView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachView(ApiError error) {
        // Any failed request only shows its message. The tabs stay as they are.
        ToastUtil2.show2(error.getErrorMsg());
    }

    /** The page's setup: its inviters' ranking fills the ranking tab (made now if not shown yet). */
    @Override
    public void showPromote(PromoteBean promoteBean) {
        if (promoteBean == null || promoteBean.getData() == null) {
            return;
        }
        // The ranking may come before its tab is opened. The fragment is made now and kept, so
        // showTab later shows this same one with the data.
        if (fragments[2] == null) {
            fragments[2] = new KXQInviteRakingFragment();
        }
        ((KXQInviteRakingFragment) fragments[2]).setRakingData(promoteBean.getData().getInvitation_ranklist());
    }

    /** Nothing on this page asks the presenter for a countdown (onItemUpdated). */
    @Override
    public void showCountdown(int seconds) {
    }

    /** The helper the tab fragments show their server texts with. */
    public FaceGifHelper getLoadingDialog() {
        return textHelper;
    }

    public void showTab(int index) {
        // currentTab starts at -1 so the first showTab(0) runs. Tapping the tab already shown does
        // nothing.
        if (index == currentTab) {
            return;
        }
        // Each tab's fragment is made once and reused when the tab is shown again.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new KXQInviteMeFragment() : index == 1 ? new KXQInviteEarningsFragment() : new KXQInviteRakingFragment();
        }
        // This still commits after the state is saved, but the change can then be lost when the
        // activity is restored.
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
