/*
 * Shows the user's invited friends with their red packets, plus share buttons that post an
 * invitation image to QQ or WeChat. On create, the layout is bound, an adapter is attached to an
 * empty list, and an InvitedListTask (action 101) starts; its response comes back through
 * doAfterAscTask, which fills the list, the totals and a cached count of unclaimed packets. A
 * broadcast receiver registered in onCreate and unregistered in onDestroy updates packet times,
 * closes the packet overlay or the screen, and reloads after a share. Tapping a packet stores it
 * in redPacket and adds LiveRedPacketShowFragment over the list. Sharing calls prepareShareEntity
 * to build shareEntity before shareToPlatform reads it.
 */
package com.obdario.live.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.InvitedEntity;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.more.view.MoreMyIncomeActivity;
import com.obdario.view.activity.MainTabActivity;
import com.tencent.tauth.Tencent;
import com.misadex.AppUtils;
import com.misadex.ResponseParser;
import com.misadex.RedPacketAdapter;
import com.misadex.OrientationCompat;
import com.misadex.BroadcastActions;
import com.misadex.ErrorToast;
import com.misadex.InvitedListTask;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.ShareUtils;
import com.misadex.StatisticsUtil;
import com.misadex.BitmapUtils;
import com.misadex.ResUtil;
import com.misadex.AsyncTaskCallback2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邀请好友抢现金红包
 */
public class InviteForRedPaperActivity extends FragmentActivity implements AsyncTaskCallback2, View.OnClickListener {
    public Button leftButton;
    public Button rightButton;
    public LinearLayout getRedPaperLayout;
    public TextView titleTextView;
    public PullToRefreshListView invitedListView;
    public RedPacketAdapter adapter;
    public List<LiveRedPacket> redPacketList;
    /**
     * Set by loadInvitedList before starting a request and cleared in doAfterAscTask, so pulls
     * made during a request start no second one.
     */
    public boolean isLoading;
    public FragmentManager fragmentManager;
    /**
     * The last packet tapped in the list; showRedPacketFragment reads it and does nothing while it
     * is null.
     */
    public LiveRedPacket redPacket = null;
    public String         sampleResponse = "{\n" +
            "    \"errno\": 0,\n" +
            "    \"content\": \"success\",\n" +
            "    \"usernum\": \"12\",\n" +
            "    \"moneynum\": \"23\",\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            \"userid\": \"10000000000001\",\n" +
            "            \"avatar\": \"http://snapshot.example/test/lc3430251-178564.jpg\",\n" +
            "            \"nickname\": \"张三\",\n" +
            "            \"gender\": \"1\",\n" +
            "            \"age\": \"28\",\n" +
            "            \"packetsstatus\": \"0\",\n" +
            "            \"packetstime\": \"20\",\n" +
            "            \"packetsid\": \"473929\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    public CheckListener checkListener = new CheckListener() {
        @Override
        public void onItemChecked(int type, Object param) {
            // Only type 101 is handled. redPacket is assigned first because showRedPacketFragment
            // reads the field, not the param.
            switch (type) {
                case 101:
                    InviteForRedPaperActivity.this.redPacket = (LiveRedPacket) param;
                    InviteForRedPaperActivity.this.showRedPacketFragment();
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.INVITE_RED_PAPER_CLICK));
                    StatisticsUtil.trackButtonEvent(85);
                    break;
            }
        }

        @Override
        public void onItemChanged(int type, Object param, Object obj, Object obj1) {

        }
    };
    public LinearLayout goInviteLayout;
    public LinearLayout headShareLayout;
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras are checked before the list is searched, and only the first packet whose
            // userid matches gets the new time. Example: userid "7" with packetstime "15" updates
            // the first matching row, then the adapter redraws; if no row matches, nothing
            // changes.
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(BroadcastActions.INVITE_RED_PAPER_PACKETS_TIME)) {
                String packetstime = intent.getStringExtra("packetstime");
                String userid = intent.getStringExtra("userid");
                if (StringUtils.isNotEmpty(packetstime) && StringUtils.isNotEmpty(userid)) {
                    for (int i = 0; i < redPacketList.size(); i++) {
                        LiveRedPacket liveRedPacket = redPacketList.get(i);
                        if (userid.equals(liveRedPacket.getUserid())) {
                            liveRedPacket.setPacketstime(packetstime);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else if (action.equals(BroadcastActions.CLOSE_NOTICE)) {
                // If the red packet overlay is showing, the close notice only removes it.
                // Otherwise it finishes the activity. The back key sends this same notice from
                // onKeyDown.
                if (fragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null && fragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
                    removeRedPacketFragment();
                } else {
                    finish();
                }
            } else if (action.equals(BroadcastActions.SHARE_RESULT_INVITE_REFRESH_NOTICE)) {
                // This reload goes straight to InvitedListTask without the isLoading guard in
                // loadInvitedList, so it runs even while a pull refresh is pending.
                new InvitedListTask(InviteForRedPaperActivity.this, 101).executeTask(new String[0]);
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter's timer is cancelled here. The receiver is set to null after
            // unregistering, so a repeated onDestroy skips the unregister call.
            adapter.cancelTimer();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public ShareEntity shareEntity;

    @Override
    public void onCreate(Bundle bundle) {

        // OrientationCompat.beforeCreate runs before super.onCreate, and initView must follow
        // setContentView because it looks up views from that layout. initView ends by starting the
        // first load, and the receiver is registered after that.
        OrientationCompat.beforeCreate(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_invite_friend_for_red);
        this.fragmentManager = getSupportFragmentManager();
        this.initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.INVITE_RED_PAPER_PACKETS_TIME);
        intentFilter.addAction(BroadcastActions.CLOSE_NOTICE);
        intentFilter.addAction(BroadcastActions.SHARE_RESULT_INVITE_REFRESH_NOTICE);
        registerReceiver(receiver, intentFilter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Tencent SDK with ShareUtils.qqShareListener, so that
        // listener receives the outcome of a QQ share.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    @SuppressLint("HandlerLeak")
    public Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 to 3 come from shareToPlatform: 1 when building the share image returns an
            // empty path, 2 when no bitmap is available, 3 when no share entity is set. The code
            // is shown in the toast.
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                    ErrorToast.show("分享失败(" + msg.what + ")");
                    break;

            }
        }

    };

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.ll_get_red_paper:
                Intent intent = new Intent(this, MoreMyIncomeActivity.class);
                startActivity(intent);
                break;
            // Opens MainTabActivity with the "live_list" extra and finishes this screen, so back
            // does not return here.
            case R.id.tv_live_list:
                Intent liveListIntent = new Intent(this, MainTabActivity.class);
                liveListIntent.putExtra("live_list", "live_list");
                startActivity(liveListIntent);
                finish();
                break;
            case R.id.tv_share_weixin:
            case R.id.tv_share_weixin_2:
                // prepareShareEntity must run first because shareToPlatform reports code 3 when
                // shareEntity is still null. The WeChat buttons pass type 2 and the QQ buttons
                // pass type 1 to the image builder.
                prepareShareEntity();
                shareToPlatform(2);
                break;
            case R.id.tv_share_qq:
            case R.id.tv_share_qq_2:
                prepareShareEntity();
                shareToPlatform(1);
                break;
        }
    }

    public final void initView() {
        leftButton = findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);
        rightButton = findViewById(R.id.rightButton);
        rightButton.setOnClickListener(this);

        titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText("邀请好友抢现金红包");

        invitedListView = findViewById(R.id.plv_invited);
        // Only pulling down from the top triggers a refresh, which is why onPullUpToRefresh is
        // left empty.
        invitedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        invitedListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadInvitedList();
            }
        });

        inviteTagText = findViewById(R.id.tv_invite_tag);
        inviteTag2Text = findViewById(R.id.tv_invite_tag2);
        goInviteLayout = findViewById(R.id.ll_go_invite);
        invitedPeopleText = findViewById(R.id.tv_invited_people);
        redPaperText = findViewById(R.id.tv_get_red_paper);
        headShareLayout = findViewById(R.id.ll_head_share);
        // The header share row stays hidden until doAfterAscTask receives a non-empty invite list.
        headShareLayout.setVisibility(View.GONE);
        shareWeixin2Text = findViewById(R.id.tv_share_weixin_2);
        shareWeixin2Text.setOnClickListener(this);
        shareQq2Text = findViewById(R.id.tv_share_qq_2);
        shareQq2Text.setOnClickListener(this);
        shareQqText = findViewById(R.id.tv_share_qq);
        shareQqText.setOnClickListener(this);
        shareWeixinText = findViewById(R.id.tv_share_weixin);
        shareWeixinText.setOnClickListener(this);
        liveListText = findViewById(R.id.tv_live_list);
        liveListText.setOnClickListener(this);
        getRedPaperLayout = findViewById(R.id.ll_get_red_paper);
        getRedPaperLayout.setOnClickListener(this);

        initData();
    }

    /**
     * 移除红包的全屏界面
     */
    public final void removeRedPacketFragment() {

        // The fragment is found by the same tag that showRedPacketFragment uses.
        // commitAllowingStateLoss lets the removal commit even after state is saved.
        // executePendingTransactions applies the removal at once, so a later visibility check sees
        // the overlay gone.
        if (fragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null && fragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
            Fragment liveRemindFragment = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(liveRemindFragment);
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * 创建红包的全屏界面
     */
    public final void showRedPacketFragment() {
        if (redPacket != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = new LiveRedPacketShowFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("redPacket", redPacket);
            // The packet, an empty roomid and apiIndex 1 are passed as fragment arguments. The
            // transaction goes on the back stack under the tag, so the fragment can later be found
            // by that tag and popped.
            bundle.putSerializable("roomid", "");
            bundle.putInt("apiIndex", 1);
            fragment.setArguments(bundle);
            ft.add(R.id.fl_redpacket_show, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is acted on, not auto-repeats. The close broadcast is delivered
        // asynchronously, after super.onKeyDown has already processed the key.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            Intent intent = new Intent(BroadcastActions.CLOSE_NOTICE);
            ApplicationBase.instance.sendBroadcast(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When OrientationCompat says to ignore orientation, the request is dropped without
        // calling super.
        if (OrientationCompat.shouldIgnoreOrientation(this)) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void doAfterAscTask(int action, Map<String, Object> result) {
        // Only action 101 is handled. isLoading is cleared and the refresh indicator stopped even
        // when the response string is empty, so a failed request does not block later pulls.
        if (101 == action) {
            String responseStr = (String) result.get("resultStr");
            if (!StringUtils.isEmpty(responseStr)) {
                ResponseParser response = new ResponseParser();
                InvitedEntity invitedEntity = response.parseInvitedEntity(responseStr);
                // A non-empty data list shows the list, the header share row and the "我的邀请" label.
                // Anything else, including a null parse result, shows the invite prompt with
                // totals defaulting to "0".
                if (null != invitedEntity && null != invitedEntity.data && invitedEntity.data.size() > 0) {
                    goInviteLayout.setVisibility(View.GONE);
                    invitedListView.setVisibility(View.VISIBLE);
                    headShareLayout.setVisibility(View.VISIBLE);
                    inviteTag2Text.setVisibility(View.VISIBLE);
                    inviteTag2Text.setText("我的邀请");
                    inviteTagText.setVisibility(View.GONE);
                    // The list is cleared and refilled in place, not reassigned, because the
                    // adapter was built from this same object in initData.
                    redPacketList.clear();
                    redPacketList.addAll(invitedEntity.data);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    invitedPeopleText.setText(StringUtils.isEmpty(invitedEntity.usernum) ? "0" : invitedEntity.usernum);
                    redPaperText.setText(StringUtils.isEmpty(invitedEntity.moneynum) ? "0" : invitedEntity.moneynum);
                    int unGetPacketsNum = 0;
                    for (int i = 0; i < invitedEntity.data.size(); i++) {
                        LiveRedPacket redPacket = invitedEntity.data.get(i);
                        // Packets whose packetstime parses to zero or less are counted, and empty
                        // times are skipped. Example: times "20", "0" and "" give a count of 1. A
                        // non-numeric time would make Long.parseLong throw.
                        if (!StringUtils.isEmpty(redPacket.getPacketstime()) && Long.parseLong(redPacket.getPacketstime()) <= 0) {
                            unGetPacketsNum++;
                        }
                    }
                    Intent sIntent = new Intent(BroadcastActions.INVITE_RED_PAPER_NUM);
                    // The count is stored in preferences under the user id plus "_packets_num",
                    // and the broadcast carries no extras. Listeners read the number from that
                    // preference, so it is written before sending.
                    String packets_num_key = ApplicationBase.getUserLoginInfo().getUserid() + "_packets_num";
                    PrefsUtils.putInt(packets_num_key, unGetPacketsNum);
                    ApplicationBase.instance.sendBroadcast(sIntent);
                } else {
                    goInviteLayout.setVisibility(View.VISIBLE);
                    invitedListView.setVisibility(View.GONE);
                    headShareLayout.setVisibility(View.GONE);
                    inviteTagText.setVisibility(View.VISIBLE);
                    inviteTag2Text.setVisibility(View.GONE);
                    invitedPeopleText.setText("0");
                    redPaperText.setText("0");
                    if (null != invitedEntity) {
                        invitedPeopleText.setText(StringUtils.isEmpty(invitedEntity.usernum) ? "0" : invitedEntity.usernum);
                        redPaperText.setText(StringUtils.isEmpty(invitedEntity.moneynum) ? "0" : invitedEntity.moneynum);
                    }
                }
            }
            isLoading = false;
            invitedListView.onRefreshComplete();
        }
    }

    public TextView shareQqText;
    public TextView shareWeixinText;
    public TextView inviteTagText;
    public TextView inviteTag2Text;
    public TextView invitedPeopleText;
    public TextView redPaperText;
    public TextView shareQq2Text;
    public TextView shareWeixin2Text;
    public TextView liveListText;
    public List<ShareEntity> shareEntities;

    /**
     * 初始化数据
     */
    public final void initData() {
        redPacketList = new ArrayList<>();
        adapter = new RedPacketAdapter(this, redPacketList, checkListener);
        // The adapter and list are created before the first load, because doAfterAscTask fills
        // redPacketList and notifies this adapter.
        invitedListView.setAdapter(adapter);
        loadInvitedList();
    }

    /**
     * 发送请求拉取邀请列表数据，正在加载时只结束刷新状态
     */
    public final void loadInvitedList() {

        if (!isLoading) {
            isLoading = true;
            new InvitedListTask(this, 101).executeTask(new String[0]);
        } else {
            // When a request is already running, only the pull indicator is ended, after 200 ms.
            // This keeps the spinner from staying on until the running request returns.
            invitedListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invitedListView.onRefreshComplete();
                }
            }, 200l);
        }
    }

    public final void prepareShareEntity() {
        this.shareEntities = ShareUtils.getShareEntities();
        String shareInfo = PrefsUtils.getString("share_conf", "");
        Gson gson = new Gson();

        // shareEntity is only set from the "share_conf" preference. If that is empty and no
        // earlier share set it, shareEntity stays null and nothing below is filled in.
        if (!StringUtils.isEmpty(shareInfo)) {
            shareEntity = gson.fromJson(shareInfo, ShareEntity.class);
        }
        if (shareEntity == null) {
            return;
        }

        // The amount is read from the on-screen total set by doAfterAscTask, not from the
        // response. Example: "23" is more than 0, so obj2 gets the "grabbed in total" text and
        // obj1 gets "23". "0" leaves obj1 unchanged and uses the invitation text instead.
        // Non-numeric text would make Float.parseFloat throw.
        String moneyNum = redPaperText.getText().toString();
        if (!StringUtils.isEmpty(moneyNum) && Float.parseFloat(moneyNum)>0) {
            shareEntity.setObj2("我在会会中一共抢到了");
            shareEntity.setObj1(moneyNum);
        } else {
            shareEntity.setObj2("快来和我一起看直播抢现金红包吧！");
        }

        for (int i = 0; i < shareEntities.size(); i++) {
            ShareEntity entity = shareEntities.get(i);
            if (entity != null && entity.getType().equals("weixin")) {
                shareEntity.setAppid(entity.getAppid());
                shareEntity.setTitle(shareEntity.getTitle().replace("{nickname}", ApplicationBase.getUserInfo().getNickname()));
                shareEntity.setImgurl(ApplicationBase.getUserInfo().getAvatar());
                shareEntity.setUrl(PrefsUtils.getString("packets_url", "http://m." + AppUtils.getWebsiteUrl()));
            }
        }
    }

    public final void shareToPlatform(final int type) {
        if (shareEntity == null) {
            shareHandler.sendEmptyMessage(3);
            return;
        }
        // The cached head image path is looked up under "user_myhead_url" plus the avatar URL.
        // When nothing is stored under that key, the method returns without sharing and without a
        // toast.
        String filePath = "user_myhead_url" + ApplicationBase.getUserInfo().getAvatar();
        String userHeadUrl = PrefsUtils.getString(filePath, "");
        if (!StringUtils.isEmpty(userHeadUrl)) {
            Bitmap bitmap = BitmapUtils.loadBitmap(userHeadUrl);
            // An invalid loaded bitmap is replaced with the app icon, so code 2 is sent only when
            // that fallback is also null.
            if (BitmapUtils.isBitmapInvalid(bitmap)) {
                //make default icon
                bitmap = ResUtil.getBitmap(R.drawable.rensavio_icon);
            }
            if (bitmap != null) {

                // The type (1 for QQ, 2 for WeChat from onClick) and the prepared shareEntity go
                // to LiveShareActivity.createShareImage. An empty returned path is reported as
                // code 1.
                String shareImgUrl = LiveShareActivity.createShareImage(this, type, shareEntity, bitmap);
                if (StringUtils.isEmpty(shareImgUrl)) {
                    shareHandler.sendEmptyMessage(1);
                }
            } else {
                shareHandler.sendEmptyMessage(2);
            }
        }
    }
}
