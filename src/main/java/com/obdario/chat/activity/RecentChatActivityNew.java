package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.dialog.AccostDialog;
import com.obdario.common.dialog.TopRightOptionDialog;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.me.view.activity.FriendsFragment;
import com.obdario.nearby.asynctask.BatchAccostSendAsyncTaskNew;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.calmevik.sip.SipManager;
import com.misadex.RecentMessageDisplay;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.BuglyHelper;
import com.misadex.BroadcastActions;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ChatRoomManager;
import com.misadex.ConnectionManager;
import com.misadex.TypeMarker;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.SilentRequestTask;
import com.misadex.NotificationUtils;
import com.misadex.EventSubscriber;
import com.misadex.ChatModuleManager;
import com.misadex.AppUtils2;
import com.misadex.PopupDialog;
import com.misadex.AccostRepository;
import com.misadex.StatusBarUtil;
import com.misadex.AnalyticsManager;
import com.misadex.ClickUtils;
import com.misadex.StatisticsUtil;
import com.misadex.ObjectUtils;
import com.misadex.GsonParser;
import com.misadex.StatusBarUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.FontScaleManager;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * 聊天消息主界面
 */
@TypeMarker
public class RecentChatActivityNew extends BaseFragmentActivity implements View.OnClickListener, AsyncTaskCallback {

    public TextView          reloginText;           // 重新连接按钮
    public ImageView         redPointImage;         // 是否点击过更多按钮
    public int               currentTab;
    public ImageView         followImage;           // 搜索按钮
    public ImageView         sortImage;             // 消息排序方式
    public ImageView         cleanImage;
    public ImageView         batchImage;            // 一键招呼
    public ImageView         moreImage;             // 更多

    public RecentMsgFragment recentMsgFragment;

    public LinearLayout      rightLayout;
    public TextView          badgeView;

    public final String TYPE_FRIEND = "friend";

    // 重新登录
    public LinearLayout reloginLayout;
    public Handler handler = new Handler();
    public ReconnectTask reconnectTask;

    /* 标题 */
    public ImageView titleImage;

    public RelativeLayout titleLayout;

    public TextView titleText;

    public LinearLayout connectingLayout;


    public TabPagerAdapter pagerAdapter;

    public FriendsFragment friendsFragment = new FriendsFragment();

    public ViewPager viewPager;

    /** 未读消息数量  */
    public int unreadCount = 0;

    public List<Fragment>           fragments = new ArrayList<>();//所有fragment
    public List<RankingListType>    tabTypes  = new ArrayList<>();//所有显示的tab标签
    public TabLayout                tabLayout;//页卡标题控件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_recent_message_new_layout);
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
        this.messageTabType = PreferenceHelper2.getInstance().getString4("login_KEY_BUTTON_TAB_MESSAGE_TYPE");
        initTitle();
        initView();
        initViewPager();
        checkNotificationPermission();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.MSG_MAINTAB_NEW_RED_FANS);
        filter.addAction(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT);
        filter.addAction(BroadcastActions.SIP_LOGIN_STATE);
        registerReceiver(broadcastReceiver, filter);
        this.unreadCount = RecentMessageDisplay.getInstance().getUnreadCount();
        CommonUtils.showFloatTips("message");
    }

    /**
     * 初始化ViewPager
     */
    public final void initViewPager() {
        Bundle bundle = new Bundle();
        bundle.putString("findTypeName", defaultTag);
        recentMsgFragment = (RecentMsgFragment) BasePagerFragment.newInstance(this, RecentMsgFragment.class, bundle, true);
        loadTabs();
        pagerAdapter = new TabPagerAdapter(this);
        pagerAdapter.setTypeList(tabTypes);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, false);
        CommonUtils.setupTabLayout(this, tabLayout, tabTypes);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int firstFragmentIndex = 0;
                if (position == firstFragmentIndex){
                    updateBadgeScale(positionOffset);
                }else {
                    resetBadge();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // 只有当未连接时才显示
                    reloginLayout.setVisibility(reloginVisibility);
                    rightLayout.setVisibility(View.VISIBLE);
                } else {
                    reloginLayout.setVisibility(View.GONE);
                    rightLayout.setVisibility(View.GONE);
                }
                showBadge();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void applySort(int type, String tip) {
        if (recentMsgFragment != null) {
            recentMsgFragment.switchTab(type, tip);
        }
    }

    public final void checkConnection(int step) {
        cancelReconnectTask();

        boolean isCntIM = !(isImConnected() && !RensaVioIMManager.getInstance().isLoggedIn());
        boolean isCntSip = SipManager.getInstance().checkIsOnLine();
        if (!isImConnected() && !isCntSip) {
            isCntIM = false;
        }
        if (RensaVioIMManager.getInstance().isSipRequired() && !isCntSip) {
            isCntIM = false;
        }
        if (isCntIM) {
            // 已连接
            showTitleLayout();
        } else {
            // 未连接
            tabLayout.setVisibility(View.GONE);
            connectingLayout.setVisibility(View.VISIBLE);
            titleImage.setImageResource(R.drawable.new_loaded_icon);
            titleImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.connecting_anim));
            titleText.setText("\u8fde\u63a5\u4e2d...");
            showBadge();
            reconnectTask = new ReconnectTask(step);
            // 10秒后再次执行
            handler.postDelayed(reconnectTask, 1000 * 10);
        }
        setReloginVisibility(View.GONE);
        updateTopMargin();
    }

    /**
     * 标题角标
     */

    public final void showBadge(){
        if (badgeView == null){
            badgeView=new TextView(this);
            badgeView.setPadding(DensityUtils.dp2px(this, 5),0, DensityUtils.dp2px(this, 5),0);
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setTextColor(getResources().getColor(com.makx.liv.R.color.white));
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.5f);
            badgeView.setIncludeFontPadding(false);
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            margin.topMargin=DensityUtils.dp2px(this, 5);
            margin.leftMargin=DensityUtils.dp2px(this, 53);

            badgeView.setLayoutParams(margin);
            titleLayout.addView(badgeView);
        }

        updateBadgeVisibility(true);
    }


    public final void updateBadgeScale(float scale) {
        if (badgeView == null){
            return;
        }

        if (Float.isNaN(scale)){
            scale = 0;
        }
        if (scale > 0){
            updateBadgeVisibility(false);
        }
        badgeView.setScaleX(scale);
        badgeView.setScaleY(scale);
        badgeView.setAlpha(scale);
    }

    /**
     * 显示招呼弹窗
     */
    public final void showAccostDialogIfNeeded(){
        String key = "common_key_show_accost_dialog_notips_" + UserSession.getInstance().getUserId();
        String notips = PreferenceHelper2.getInstance().getStringWithDefault(key, "1");
        if (!"1".equals(notips)) {
            showAccostDialog();
        } else {
            long hide_timestamp = PreferenceHelper2.getInstance().getLong2("common_key_accost_dialog_hide_timestamp_" + UserSession.getInstance().getUserId());
            String interval = PreferenceHelper2.getInstance().getStringWithDefault("common_key_accost_dialog_hide_time_" + UserSession.getInstance().getUserId(), "0");
            String lastAccostParams = PreferenceHelper2.getInstance().getStringWithDefault("common_key_batch_accost_params_" + UserSession.getInstance().getUserId(), "");
            if ((System.currentTimeMillis() - hide_timestamp) > StringUtils.parseLong(interval) * 1000L) {
                showAccostDialog();
            } else {
                if (StringUtils2.isEmpty(lastAccostParams)) return;//没有上次的招呼语
                AccostDialog.BatchAccostParams accostParams = new GsonParser(). fromJson(lastAccostParams, AccostDialog.BatchAccostParams.class);
                if (accostParams == null || StringUtils2.isEmpty(accostParams.getCustom_msg()) || StringUtils2.isEmpty(accostParams.getNum())) return;
                new BatchAccostSendAsyncTaskNew(this, accostParams.getCustom_msg(), accostParams.getNum()).execute(new Void[0]);
            }
        }
    }

    /**
     * 获取tab标签列表
     */
    public final void loadTabs() {
        List<RankingListType> rankingListTypes = new ArrayList<>();
        String tabInfo = PreferenceHelper2.getInstance().getString4("common_KEY_MESSAGE_TABS_INFO");
        if (StringUtils2.isNotEmpty(tabInfo)) {
            rankingListTypes = (List<RankingListType>) this.gson.fromJsonType(tabInfo, new TypeToken<ArrayList<RankingListType>>() {
            }.getType());
        }

        this.tabTypes.clear();
        this.fragments.clear();

        if (ObjectUtils.isEmpty(rankingListTypes)) {
            fragments.add(recentMsgFragment);
            fragments.add(friendsFragment);
            this.tabTypes.add(new RankingListType("message", "消息"));
            if ("2".equals(messageTabType)) {
                this.tabTypes.add(new RankingListType("friends", "好友"));
            }
        } else {
            for (RankingListType rankingListType : rankingListTypes) {
                if (TextUtils.equals("message", rankingListType.getName())) {
                    fragments.add(recentMsgFragment);
                    this.tabTypes.add(rankingListType);
                } else if (TextUtils.equals("friends", rankingListType.getName())) {
                    fragments.add(friendsFragment);
                    this.tabTypes.add(rankingListType);
                }
            }
        }
    }

    public final boolean isImConnected(){

        return RensaVioIMManager.getInstance().isConnected();
    }

    /**
     * 登录sip服务器
     */
    public final void loginSip2() {

        cancelReconnectTask();
        // 重新登录
        AppLog.logDetail(TAG, "SIP登录", "登录 loginSip");

        if (RensaVioIMManager.getInstance().isLoginFailed()) {
            RensaVioIMManager.getInstance().relogin();
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                SipManager.getInstance().loginSip();
            }
        }).start();

        setReloginVisibility(View.GONE);
        checkConnection(ReconnectTask.STEP_LOOP);
    }


    /**
     * 设置重新登录按钮是否可见
     *
     * @param visibility
     */
    public final void setReloginVisibility(int visibility) {
        this.reloginVisibility = visibility;
        if (viewPager.getCurrentItem() == 0) {
            reloginLayout.setVisibility(visibility);
        }
    }

    public int     reloginVisibility = View.GONE;                                      // 重新登录按钮是否可见
    public String  messageTabType    = "";                                             // 消息列表tab样式
    public GsonParser gson              = new GsonParser();                               // fromJson解析json

    @Override
    public void onResume() {
        super.onResume();
        checkConnection(ReconnectTask.STEP_LOOP);
        StatisticsUtil.onEvent(StatisticsUtil.messages);
        CommonUtils.showFloatTips("message");
        showBadge();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelReconnectTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    //取消定时任务
    public final void cancelReconnectTask(){
        if (reconnectTask != null)
            handler.removeCallbacks(reconnectTask);
    }

    // 检查是否连接上，没连接上则不停的重新连接
    public class ReconnectTask implements Runnable {

        private final static int STEP_LOOP  = 100;
        private final static int STEP_LOGIN = 101;
        private final static int STEP_UI    = 102;
        public int step;

        public ReconnectTask(int step) {

            this.step = step;
        }

        @Override
        public void run() {

            switch (step) {
                case STEP_LOOP: {
                    checkConnection(STEP_UI);
                    break;
                }
                case STEP_LOGIN: {
                    loginSip2();
                    break;
                }
                case STEP_UI: {
                    showTitleLayout();
                    // 重连失败
                    setReloginVisibility(View.VISIBLE);
                    // 继续循环检查重连 30秒一次
                    handler.postDelayed(reconnectTask = new ReconnectTask(STEP_LOGIN), 1000 * 30);
                    BuglyHelper.log("IM重连", "IM重连");
                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if ("2".equals(messageTabType) && viewPager.getCurrentItem() != 0) {//是否显示好友
                    viewPager.setCurrentItem(0);
                } else {
                    AppUtils2.exitApp(this);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public class TabPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {


        public TabPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType data) {
            return StringUtils2.nullToEmpty(data.getTitle());
        }

        @Override
        public Fragment createFragment(int pos, RankingListType data) {
            return fragments.get(pos);
        }
    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.MSG_MAINTAB_NEW_RED_FANS.equals(intent.getAction())) {
                if (currentTab == 0)
                    PrefsUtils.putBoolean("msg.new.friend", true);
            } else if (BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT.equals(intent.getAction())) {
                if (currentTab == 1)
                    PrefsUtils.putBoolean("msg.new.msg", true);
            } else if (BroadcastActions.SIP_LOGIN_STATE.equals(intent.getAction())) {
                int state = intent.getIntExtra("state", -1);
                AppLogs.e("Ryan", "state==" + state);
                if (state == 200) {
                    // 登录成功
                    cancelReconnectTask();
                    tabLayout.setVisibility(View.GONE);
                    connectingLayout.setVisibility(View.VISIBLE);
                    titleImage.setImageResource(R.drawable.new_loaded_icon);
                    titleImage.startAnimation(AnimationUtils.loadAnimation(RecentChatActivityNew.this, R.anim.connecting_anim));
                    titleText.setText("\u8fde\u63a5\u4e2d...");
                    showBadge();
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTitleLayout();
                        }
                    }, 500);
                    setReloginVisibility(View.GONE);
                    // 登录成功后检查家族ID，有则发起请求
                    if ((ChatRoomManager.getInstance().isJoined(false) && StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getRoomId()))
                            || (ApplicationBase.getUserInfo().getFamily() != null && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId()))) {
                        new SilentRequestTask(null).execute(new String[0]);
                        SilentRequestTask.lastRunTime = System.currentTimeMillis();
                    }
                }
            }
        }
    };

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {
            case "im_EVENT_CODE_CHAT_001":
                int state = (Integer) event.getValue();
                if (2 == state) {
                    checkConnection(ReconnectTask.STEP_LOOP);
                }
                if (6 == state) {
                    showTitleLayout();
                }
                break;
            case "im_EVENT_CODE_CHAT_002":{
                if (event.getValue() == null) {
                    return;
                }

                this.unreadCount = (Integer) event.getValue();
                showTitleLayout();
            }

            break;
            case "im_EVENT_CODE_CHAT_003":
                if (null != viewPager) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case "chat_EVENT_CODE_036":
                updateSortIcon();
                if (recentMsgFragment != null) {
                    recentMsgFragment.refreshAdapter();
                }
                break;
            case "me_EVENT_CODE_016": {
                // 更新好友标签数量
                int currentFriendCount = StringUtils.parseInt(TextUtils.isEmpty(ApplicationBase.getUserInfo().getFriend_num()) ? "0" : ApplicationBase.getUserInfo().getFriend_num());
                int currentFansCount = StringUtils.parseInt(TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowers()) ? "0" : ApplicationBase.getUserInfo().getFollowers());
                int currentFocusCount = StringUtils.parseInt(TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowing()) ? "0" : ApplicationBase.getUserInfo().getFollowing());

                updateFriendTabCount(TYPE_FRIEND, Math.max(currentFriendCount, 0));
                updateFriendTabCount("fans", Math.max(currentFansCount, 0));
                updateFriendTabCount("focus", Math.max(currentFocusCount, 0));
                break;
            }
            default:
                break;
        }
    }

    public void updateFriendTabCount(String tabName, int newCount) {
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())) {
            if (friendsFragment != null && friendsFragment.isAdded()) {
                friendsFragment.updateTabCounts(tabName, newCount);
            }
        }
    }
    public void adjustFriendTabCount(String tabName, boolean add) {
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())) {
            if (friendsFragment != null && friendsFragment.isAdded()) {
                int currentCount = friendsFragment.getTabCount(tabName);
                if (currentCount == -1) {
                    return;
                }
                if (add) {
                    currentCount++;
                } else {
                    currentCount--;
                }
                friendsFragment.updateTabCounts(tabName, currentCount);
            }
        }
    }

    /**
     * 是否显示角标
     */
    public final void updateBadgeVisibility(boolean withAnim) {
        if (badgeView == null) {
            return;
        }
        if (connectingLayout.getVisibility()==View.VISIBLE){
            badgeView.setVisibility(View.GONE);
            return;
        }
        if (withAnim && viewPager.getCurrentItem() == 0){
            badgeView.setVisibility(View.GONE);
        } else if (this.unreadCount > 0){
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(this.unreadCount > 99 ? "99+" : ("" + this.unreadCount));
            ViewGroup.MarginLayoutParams margin =(ViewGroup.MarginLayoutParams)badgeView.getLayoutParams();
            if(unreadCount>99){
                badgeView.setBackgroundResource(R.drawable.ms_red_point_3);
            }
            else  if(unreadCount<10){
                badgeView.setBackgroundResource(R.drawable.ms_red_point);
            }
            else{
                badgeView.setBackgroundResource(R.drawable.ms_red_point_2);
            }
            badgeView.setLayoutParams(margin);
        } else{
            badgeView.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化消息列表标题
     */
    public final void initTitle() {
        titleLayout=findViewById(R.id.ll_layout_title);
        titleImage = (ImageView) findViewById(R.id.iv_title);
        connectingLayout = (LinearLayout) findViewById(R.id.title_layout);
        batchImage = (ImageView) findViewById(R.id.iv_batch);
        cleanImage = (ImageView) findViewById(R.id.image_view_clean);
        titleText = (TextView) findViewById(R.id.tv_title);
        followImage = (ImageView) findViewById(R.id.follow_iv);
        sortImage = (ImageView) findViewById(R.id.iv_sort);
        tabLayout = findViewById(R.id.tabLayout_messsage);

        // 按亲密度和按时间排序
        if ("1".equals(ApplicationBase.getMsgListCfg().getShow_sort_button())) {
            sortImage.setVisibility(View.VISIBLE);
            sortImage.setOnClickListener(this);
            if (1 == ConnectionManager.getInstance().getSortType()) {
                sortImage.setImageResource(R.drawable.xkq_xiaoxi_shijainpaixu);
            } else {
                sortImage.setImageResource(R.drawable.xkq_xiaoxi_qingmidupaixu);
            }
        } else {
            sortImage.setVisibility(View.GONE);
        }
        sortImage.setVisibility(View.GONE);
        if ("1".equals(ApplicationBase.getMsgListCfg().getMessage_list_accost())) {//消息列表一键招呼显示
            batchImage.setVisibility(View.VISIBLE);
        } else {
            batchImage.setVisibility(View.GONE);
        }
        batchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(StatisticsUtil.messagesTc);
                long click = PreferenceHelper2.getInstance()
                        .getLong2("common_key_click_accost_timestamp_" + UserSession.getInstance().getUserId());
                if ((System.currentTimeMillis() - click) > StringUtils.parseLong(ApplicationBase.getMsgListCfg().getAccost_interval_time()) * 1000L) {//判断是否是间隔时间
                    // 间隔时间外,判断是否是由配置决定
                    if ("2".equals(ApplicationBase.getMsgListCfg().getAccost_type())) {//是否是推荐招呼的方式
                        CommonUtils.showRecommendAnchors(RecentChatActivityNew.this, "msglist");
                    } else {
                        showAccostDialogIfNeeded();
                    }
                } else {
                    if (StringUtils2.isNotEmpty(ApplicationBase.getMsgListCfg().getAccost_interval_tips())) {
                        ToastUtil2.showToast(ApplicationBase.getMsgListCfg().getAccost_interval_tips());
                    } else {
                        ToastUtil2.showToast("\u901f\u914d\u4e2d\uff0c\u8bf72\u5206\u949f\u540e\u518d\u8bd5");
                    }
                }
            }
        });
        cleanImage.setImageResource(R.drawable.select_ignore_unred);
        cleanImage.setVisibility(View.GONE);
        cleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBroadcast(new Intent(BroadcastActions.MSG_ALL_IGNORE_CHAT_LIST));
            }
        });
        followImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MessageSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /** Two taps on the title within 300 ms scroll the current message list to the top. */
    public View.OnClickListener doubleClickListener = new View.OnClickListener() {
        private long lastClick;

        @Override
        public void onClick(View v) {
            long now = android.os.SystemClock.elapsedRealtime();
            boolean isDouble = now - lastClick < 300;
            lastClick = isDouble ? 0 : now;
            if (!isDouble) {
                return;
            }
            if (viewPager != null) {
                int currentIndex = viewPager.getCurrentItem();
                if (currentIndex < fragments.size()) {
                    Fragment fragment = fragments.get(currentIndex);
                    if (fragment instanceof RecentMsgFragment) {
                        ((RecentMsgFragment) fragment).scrollToTop();
                    }
                }
            }
        }
    };

    /**
     * 初始化控件
     */
    public final void initView() {
        findViewById(R.id.ll_layout_title).setOnClickListener(doubleClickListener);
        viewPager = findViewById(R.id.viewpager);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        moreImage = (ImageView) findViewById(R.id.iv_vertical_top_more);
        redPointImage = (ImageView) findViewById(R.id.iv_recent_red_point);
        moreImage.setOnClickListener(this);

        reloginLayout = (LinearLayout) findViewById(R.id.ll_relogin);
        reloginLayout.setOnClickListener(this);
        reloginText = (TextView) findViewById(R.id.tv_relogin);
        reloginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        reloginText.getPaint().setAntiAlias(true);

        boolean isReadSortItem =
                PreferenceHelper2.getInstance().getBoolean3("common_KEY_RECENT_CHAT_SORT_CLICK", false);
        if (isReadSortItem) {
            redPointImage.setVisibility(View.GONE);
        } else {
            redPointImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新排序方式icon
     */
    public void updateSortIcon() {
        if (sortImage != null) {
            if (3 == ConnectionManager.getInstance().getSortType()) {
                sortImage.setImageResource(R.drawable.xkq_xiaoxi_qingmidupaixu);
            } else {
                sortImage.setImageResource(R.drawable.xkq_xiaoxi_shijainpaixu);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登录sip
            case R.id.ll_relogin: {
                loginSip2();
                break;
            }
            //排序
            case R.id.iv_sort:{
                if (1 == ConnectionManager.getInstance().getSortType()) {
                    sortImage.setImageResource(R.drawable.xkq_xiaoxi_qingmidupaixu);
                    ToastUtil2.showShortToast("消息已按亲密度排序");
                } else {
                    sortImage.setImageResource(R.drawable.xkq_xiaoxi_shijainpaixu);
                    ToastUtil2.showShortToast("消息已按时间排序");
                }

                ConnectionManager.getInstance().setSortType(1 == ConnectionManager.getInstance().getSortType() ? 3 : 1);
                if (recentMsgFragment != null){
                    recentMsgFragment.refreshAdapter();
                }

                break;
            }
            //更多
            case R.id.iv_vertical_top_more:{
                int sortType ;
                List<TopRightOptionDialog.Option> mItemList = new ArrayList<>();
                mItemList.add(new TopRightOptionDialog.Option(2, R.drawable.recent_message_search, "搜索"));
                // 按时间、亲密度排序及筛选
                if ("1".equals(ApplicationBase.getMsgListCfg().getShow_sort_button())) {
                    sortType = ConnectionManager.getInstance().getSortType();
                    mItemList.add(new TopRightOptionDialog.Option(3, R.drawable.recent_message_sort_time, "按时间排序", sortType == 1));
                    mItemList.add(new TopRightOptionDialog.Option(4, R.drawable.recent_message_sort_love, "按亲密度排序", sortType == 3));
                    mItemList.add(new TopRightOptionDialog.Option(5, R.drawable.recent_message_filter_waiting_me, "待我回复", sortType == 4));
                    mItemList.add(new TopRightOptionDialog.Option(6, R.drawable.recent_message_filter_waiting_you, "待对方回复", sortType == 5));
                }

                // 批量删除会话按钮，show_button为2或3时显示
                if (ApplicationBase.getMsgListCfg() != null && ApplicationBase.getMsgListCfg().getBatch_delete_message_list_conf() != null) {
                    MsgListCfg.DeleteMessageListConf batch_delete_message_list_conf = ApplicationBase.getMsgListCfg().getBatch_delete_message_list_conf();
                    if ("2".equals(batch_delete_message_list_conf.getShow_button()) || "3".equals(batch_delete_message_list_conf.getShow_button())) {
                           mItemList.add(new TopRightOptionDialog.Option(8, R.drawable.recent_message_batch_delete, "批量删除会话"));
                    }
                }

                // 清空消息列表按钮，会话数不超过show_button设置的阈值时不展示
                try {
                    if (recentMsgFragment != null && ObjectUtils.isNotEmpty(recentMsgFragment.recentMessages)) {
                        ArrayList<RecentMessage> keepRecent = new ArrayList<>();
                        for (RecentMessage recentMessage : recentMsgFragment.recentMessages) {
                            if (recentMessage != null && StringUtils.toLong(recentMessage.getUserid()) > 10000) {
                                keepRecent.add(recentMessage);
                            }
                        }

                        MsgListCfg.DeleteMessageListConf delete_message_list_conf = ApplicationBase.getMsgListCfg().getDelete_message_list_conf();
                        if (delete_message_list_conf != null && keepRecent.size() > StringUtils.toInteger(delete_message_list_conf.getShow_button())) {
                            String title = CommonUtils.getClearListText();
                            if (StringUtils2.isEmpty(title)) title = "清空消息列表";
                            mItemList.add(new TopRightOptionDialog.Option(0, R.drawable.recent_message_delete_all, title));
                        }
                    }
                } catch (Exception e) {
                    BuglyHelper.log("mItemList异常", "showDialog:" + e.getLocalizedMessage());
                }

                TopRightOptionDialog mTipDialog = new TopRightOptionDialog(this, moreImage, mItemList);
                mTipDialog.setOnSelectedItemListener(new TopRightOptionDialog.OnSelectedItemListener() {
                    @Override
                    public void onItemSelected(final TopRightOptionDialog.Option option) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }

                        if (option == null) {
                            return;
                        }

                        switch (option.getId()) {
                            //清空消息列表
                            case 0: {
                                if (recentMsgFragment != null) {
                                    recentMsgFragment.showDeleteMessageDialog();
                                }
                                break;
                            }
                            case 1: {
                                if (recentMsgFragment != null) {
                                    recentMsgFragment.showTopTipDialog();
                                }
                                break;
                            }
                            case 2: {
                                Intent intent = new Intent(RecentChatActivityNew.this, MessageSearchActivity.class);
                                startActivity(intent);
                                StatisticsUtil.onEvent(StatisticsUtil.messagesSearch);
                                break;
                            }
                            case 3: {
                                applySort(1, "消息已按时间排序");
                                break;
                            }
                            case 4: {
                                applySort(3, "消息已按亲密度排序");
                                break;
                            }
                            case 5: {
                                applySort(4, "已筛选出待我回复消息");
                                break;
                            }
                            case 6: {
                                applySort(5, "已筛选出待对方回复消息");
                                break;
                            }
                            //批量删除消息列表
                            case 8:
                                Intent intent = new Intent(RecentChatActivityNew.this, DeleteRecentChatActivity.class);
                                startActivity(intent);
                                break;
                            default: {
                                break;
                            }
                        }
                    }
                });
                mTipDialog.show();

                if (redPointImage.getVisibility() == View.VISIBLE) {
                    PreferenceHelper2.getInstance().putBooleanAsync("common_KEY_RECENT_CHAT_SORT_CLICK", true);
                    redPointImage.setVisibility(View.GONE);
                }
                break;
            }

            default:
                break;
        }

    }

    /**
     * 重置红点
     */
    public final void resetBadge(){
        if (badgeView == null){
            return;
        }

        badgeView.setScaleX(1f);
        badgeView.setScaleY(1f);
        badgeView.setAlpha(1f);
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0164", ""));
    }

    /**
     * 显示标题
     */
    public final void showTitleLayout(){
        titleImage.clearAnimation();
        connectingLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        showBadge();

    }

    public final void updateTopMargin(){
        View view = findViewById(R.id.rl_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // With font scaling on, the title grows by (font size - 17) dp over the default 17.
        if (FontScaleManager.getInstance().isScalingActive(this)){
            params.topMargin = DensityUtils.dp2px(this, FontScaleManager.getInstance().getFontSize() - 17);
        }else {
            params.topMargin = 0;
        }
        view.setLayoutParams(params);
    }

    public final void showAccostDialog(){
        AccostDialog dialog = new AccostDialog(this);
        dialog.setSource("message_list");
        dialog.show();
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof BatchAccostSendAsyncTaskNew.BatchAccostSend){
            if (baseBean.getErrno() == 303){
                ToastUtil2.showToast(baseBean.getContent());
            }else if(baseBean.getErrno() == 619){
                startActivity(new Intent(this, CommonDialogActivity.class));
            }else {
                BatchAccostSendAsyncTaskNew.BatchAccostSend batchAccostSend =  (BatchAccostSendAsyncTaskNew.BatchAccostSend) baseBean;
                if (batchAccostSend.data != null && ListUtils.isNotEmpty(batchAccostSend.data.getButton())){
                    new PopupDialog().showButtonDialog(this, 0 ,"",batchAccostSend.data);
                }else {
                    PreferenceHelper2.getInstance().putLongSync("common_key_click_accost_timestamp_" + UserSession.getInstance().getUserId(),
                            System.currentTimeMillis());
                    ToastUtil2.showToast(baseBean.getContent());
                }


            }
        }
    }

    /** Opens the system notification settings of this app (the app details page before API 26). */
    public final void openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", getPackageName(), null));
        }
        try {
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public final void checkNotificationPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ){
            boolean result = NotificationUtils.areNotificationsEnabled2();
            AnalyticsManager.getInstance().reportPermissions(this, "message");
            if (!result){
                openNotificationSettings();
            }
        }
    }
}
