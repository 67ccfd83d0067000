/*
 * Shows live-room categories as tabs over a ViewPager, with one fragment per category built from a
 * JSON list cached under "live_tabs". onCreate builds the views, calls setupTabs to read that
 * cache, and registers a receiver. When the cache is empty, an empty layout with a reload button
 * appears; reload either rebuilds from the cache or runs GkConfigTask and then setupTabs. typeList
 * is the shared state: pager page i and tab i both match typeList entry i, and default-tab choice,
 * name-based selection and the follow red point all search it. While resumed, a Timer broadcasts a
 * list request every minute.
 */
package com.obdario.find.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.fragment.FamilyFragment;
import com.obdario.find.entity.FloatTipsBean;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.find.entity.LiveRoomListEntity;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.find.view.LiveRoomRulesDialog;
import com.obdario.live.streaming.activity.multi.MultiCapStreamingActivity;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.misadex.AnimationHelper;
import com.misadex.CallActionConstants;
import com.misadex.TaskHelper;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceManager;
import com.misadex.ImageLoader;
import com.misadex.TypeMarker2;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.ObjectCallback;
import com.misadex.EventSubscriber;
import com.misadex.AppUtils;
import com.misadex.ConfigSaver;
import com.misadex.PermissionRequester;
import com.misadex.GsonHolder;
import com.misadex.AccostRepository;
import com.misadex.StatusBarUtil;
import com.misadex.FloatLiveManager;
import com.misadex.BeautyResourceManager;
import com.misadex.NavigationHelper;
import com.misadex.StatusBarUtils;
import com.misadex.ChatConstants;
import com.misadex.StringChecker;
import com.misadex.GkConfigTask;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import com.misadex.CommonUtils;

/**
 * Handles clicks itself as the View.OnClickListener for the ranking icon, the create icon, the
 * reload button and the empty layout, all dispatched by view id in onClick.
 */
@TypeMarker2
public class FindActivityNew extends BaseFragmentActivity implements View.OnClickListener {

    public ImageView rankIcon;

    public CommonTitleView titleView;
    
    public ImageView backIcon;
    
    public ImageView tipsIcon;
    
    public TextView tipsText;
    
    public View arrowDown;
    
    public View floatTipsLayout;
    
    public View contentLayout;
    
    /**
     * Read from the "KEY_ISFIRSTPAGE" extra with default 0. A non-zero value shows the back icon
     * and leaves the back key to the default behaviour, while 0 makes back exit the app. Only the
     * exact value 1 also sets the hardware-acceleration window flag.
     */
    public int fromFirstPage;

    /**
     * Null until the first setupTabs call that finds cached tabs, which creates a fresh adapter
     * each time; refreshCurrentFragment checks it for null for that reason.
     */
    public TabPagerAdapter pagerAdapter;

    /**
     * Replaced from the cache by setupTabs and by the reload click, and may be null when nothing
     * is cached. The code assumes its index i matches pager page i and tab i.
     */
    public List<LiveRankingListType> typeList;

    public ViewPager viewPager;

    /**
     * The timer and its task are created together in startRefreshTimer and released together in
     * cancelRefreshTimer, so either both are set or both are null.
     */
    public Timer refreshTimer;

    public TimerTask refreshTask;

    public RelativeLayout emptyLayout;

    public TextView reloadButton;

    public TextView emptyText;

    public ImageView emptyIcon;

    /**
     * Its tag holds the create_tag of the first CreateRoomBean shown. A non-null tag makes
     * showCreateIcon ignore later beans, and onClick passes the tag on to showFirstLiveRules as
     * the scheme.
     */
    public ImageView createIcon;
    public String pendingTabName; // 待选中的tab名称

    /**
     * Invoked with null by loadLiveTabs once the config task has finished, so the tabs are rebuilt
     * from whatever the task left in the cache.
     */
    public TaskHelper.Callback loadTabsCallback = new TaskHelper.Callback<Void, Void>() {

        @Override
        public void onSuccess(Void result) {
            setupTabs();
        }
    };

    /**
     * 加载直播列表
     */
    public final void loadLiveTabs() {
        // The distributor config stores the live tabs ("live_tabs") that setupTabs reads.
        new GkConfigTask() {
            @Override
            public void onPostExecute(Void result) {
                // The task's own post-execute step runs before the callback, so setupTabs reads
                // the cache after that step completes.
                super.onPostExecute(result);
                loadTabsCallback.onSuccess(null);
            }
        }.execute(new Void[0]);
    }

    /**
     * 查找默认选中tab的下标
     */
    public final int findDefaultTabIndex() {
        // First pass honours a name stored by selectTabByName and consumes it, so a later
        // setupTabs does not jump back to it. Example: pendingTabName "follow" with names [hot,
        // follow] returns 1 and sets the field to null.
        for (int i = 0; i < typeList.size(); i++) {
            LiveRankingListType type = typeList.get(i);
            // 只在有待选中的tab名称时进行匹配
            if (!StringChecker.isNullOrBlank(pendingTabName) && type != null && pendingTabName.equals(type.getName())) {
                pendingTabName = null; // 清除待选中的名称
                return i;
            }
        }
        // Second pass returns the first entry flagged is_default == 1. Example: flags [0, 1, 1]
        // give index 1; if no entry is flagged, the method falls through to 0.
        for (int i = 0; i < typeList.size(); i++) {
            LiveRankingListType type = typeList.get(i);
            if (1 == type.getIs_default()) {
                // 获取设置的默认项
                return i;
            }
        }
        // 如果都没找到，返回第一个tab
        return 0;
    }
    /**
     * 读取房间列表
     */
    @Nullable
    public final List<LiveRankingListType> handleLiveInfoCacheData() {
        // Returns null when nothing is cached; otherwise returns the parsed list, which may be
        // empty. Callers treat null and empty alike by checking size() > 0.
        List<LiveRankingListType> typeList = null;
        String cacheDataJson = PrefsUtils.getString("live_tabs", "");
        if (!StringUtils.isEmpty(cacheDataJson)) {
            typeList = GsonHolder.gson.fromJson(cacheDataJson, new TypeToken<List<LiveRankingListType>>() {
            }.getType());
        }
        return typeList;
    }

    /**
     * Registered in registerBroadcast for two actions. DYNAMIC_MAINTAB_NEW_RED is matched but does
     * nothing here, while LIVE_REFRESH scrolls the visible list to the top. onDestroy sets this
     * field to null, and setupTabs treats null as the page being gone.
     */
    public BroadcastReceiver liveActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(CallActionConstants.DYNAMIC_MAINTAB_NEW_RED)) {
            } else if (action.equals(CallActionConstants.LIVE_REFRESH)){
                refreshCurrentFragment();
            }
        }
    };


    /**
     * Opens the streaming screen with role 1 when beauty resources are not present locally,
     * otherwise the uploading screen. It is reached from onRequestPermissionsResult only when both
     * microphone and camera are granted.
     */
    public final void openLiveRoom() {
        if (!BeautyResourceManager.getInstance().hasLocalResources()) {
            Intent intent = new Intent(this, MultiCapStreamingActivity.class);
            intent.putExtra("role", 1);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, UpLoadingActivity.class));
        }
    }

    public void refreshCurrentFragment() {
        if (viewPager != null && pagerAdapter != null) {
            // Only LiveListFragment pages can scroll to top; a FamilyFragment page on the current
            // position is left as it is.
            if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof LiveListFragment) {
                ((LiveListFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).scrollToTop();
            }
        }
    }

    public void showCreateIcon(LiveRoomListEntity.CreateRoomBean createRoom) {
        // Runs at most once per screen: after the first bean is shown, the tag is set, so later
        // calls return here.
        if (createIcon == null || createIcon.getTag() != null || createRoom == null) {
            return;
        }
        ImageLoader.getInstance().displayWithPlaceholder(this, createRoom.getCreate_icon(), createIcon, R.drawable.img_video_room_create);
        createIcon.setTag(createRoom.getCreate_tag());
        createIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 根据tab名称选中对应的tab
     */
    public void selectTabByName(final String name) {
        // A blank name selects the first page immediately instead of searching.
        if (StringChecker.isNullOrBlank(name)) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
            return;
        }

        if (viewPager != null) {
            // 当 viewPager 存在时，在下一帧执行选中操作
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // The runnable runs later, so typeList is read at that time and may be null or
                    // replaced. If no entry matches the name, the current page stays unchanged.
                    if (typeList == null) {
                        return;
                    }
                    
                    for (int i = 0; i < typeList.size(); i++) {
                        LiveRankingListType type = typeList.get(i);
                        if (type != null && TextUtils.equals(name, type.getName())) {
                            viewPager.setCurrentItem(i);
                            return;
                        }
                    }
                }
            });
        } else {
            // viewPager 不存在，保存名称，等待 setupTabs 时再选中
            pendingTabName = name;
        }
    }

    /**
     * 显示浮动提示框
     */
    public void showFloatTips(FloatTipsBean bean) {
        if (bean == null) {
            return;
        }

        if (arrowDown == null) {
            return;
        }

        // A show value of "0" hides every part of the tip and clears its animation. Clearing
        // matters because animateContentIn skips when an animation is still attached, so the next
        // show can animate again.
        if (TextUtils.equals("0", bean.getShow())) {
            arrowDown.setVisibility(View.GONE);
            floatTipsLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            contentLayout.clearAnimation();
            return;
        }

        // 既没icon也没文字，则不展示
        if (StringChecker.isBlank(bean.getIcon()) && StringChecker.isBlank(bean.getText())) {
            return;
        }

        arrowDown.setVisibility(View.VISIBLE);
        floatTipsLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        // tips_type is kept on the layout's tag for hideFloatTips: a tag of "1" keeps the tip open
        // when the create icon is clicked.
        floatTipsLayout.setTag(bean.getTips_type());

        // 是否展示icon
        if (StringChecker.isBlank(bean.getIcon())) {
            tipsIcon.setVisibility(View.GONE);
        } else {
            tipsIcon.setVisibility(View.VISIBLE);
            // The icon and the text are each shown only when non-blank, and the early return above
            // ensures at least one of them is present.
            ImageLoader.getInstance().display(tipsIcon.getContext(), bean.getIcon(), tipsIcon);
        }

        // 是否设置文字
        if (StringChecker.isBlank(bean.getText())) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(bean.getText());
        }

        // Starts the entrance animation after all views are visible.
        animateContentIn();
    }

    public void showFollowRedPoint() {
        // Finds the first tab whose matching typeList entry is named "follow" and shows its red
        // point, then stops. It relies on tab i matching typeList entry i, and it skips tabs whose
        // custom view is not a CustomTabItemView.
        int tabCount = titleView.getTab_layout().getTabCount();
        if (tabCount > 0) {
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tabAt = titleView.getTab_layout().getTabAt(i);
                if (tabAt != null && tabAt.getCustomView() != null && tabAt.getCustomView() instanceof CustomTabItemView) {
                    CustomTabItemView customTabItemView = (CustomTabItemView) tabAt.getCustomView();
                    if (typeList.size() > i && "follow".equals(typeList.get(i).getName())) {
                        ImageView ivRedPoint = customTabItemView.getIv_red_point();
                        ivRedPoint.setVisibility(View.VISIBLE);
                        // 红点的上边距置为0
                        RelativeLayout.LayoutParams vDescLayoutParams = (RelativeLayout.LayoutParams) ivRedPoint.getLayoutParams();
                        vDescLayoutParams.topMargin = 0;
                        ivRedPoint.setLayoutParams(vDescLayoutParams);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 使浮动提示框动起来
     */
    public final void animateContentIn() {
        if (contentLayout == null) {
            return;
        }
        // Switches the content view to a software layer before the animation check, so the layer
        // type is set even when an animation is already running.
        contentLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // An attached animation means the tip is already animating, so repeated showFloatTips
        // calls do not restart it; both hide paths call clearAnimation to reset this.
        if (contentLayout.getAnimation() != null) {
            return;
        }

        // Animates along Y using the negated ChatConstants.ANIM_OFFSET.
        AnimationHelper.bounceTranslateY(contentLayout, -ChatConstants.ANIM_OFFSET);
    }

    public final void startRefreshTimer() {
        // Cancelling first ensures only one timer exists when onResume runs more than once.
        cancelRefreshTimer();
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {

            @Override
            public void run() {
                Intent intent = new Intent(CallActionConstants.LIVE_REQUEST_LIST);
                intent.putExtra("index",1);
                // Runs on the Timer's own thread and sends the broadcast through the application
                // instance, with "index" set to 1.
                ApplicationBase.instance.sendBroadcast(intent);
            }
        };
        // A delay of 0 and a period of 1000 * 60 = 60000 ms fire the first request at once, then
        // once every minute until cancelled.
        refreshTimer.schedule(refreshTask, 0, 1000 * 60);
    }

    public final void cancelRefreshTimer() {
        // Exceptions from cancel are ignored, and both fields are nulled, so calling this again,
        // as onPause and startRefreshTimer do, does nothing further.
        if (refreshTimer != null) {
            try {
                refreshTimer.cancel();
            } catch (Exception ignored) {
            }
            refreshTimer = null;
        }
        if (refreshTask != null) {
            try {
                refreshTask.cancel();
            } catch (Exception ignored) {
            }
            refreshTask = null;
        }
    }

    /**
     * The persistable-bundle variant is overridden with an empty body and no super call, so this
     * path writes nothing to either bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Must run after setContentView and before setupTabs, which uses emptyLayout, reloadButton,
     * viewPager and titleView found here.
     */
    public final void initView() {
        // The back icon is looked up only in this branch, so backIcon stays null when
        // fromFirstPage is 0.
        if (fromFirstPage != 0) { // 0-主Tab页 非0-第一屏
            backIcon = findViewById(R.id.iv_live_back_icon);
            backIcon.setOnClickListener(v -> finish());
            backIcon.setVisibility(View.VISIBLE);
        }
        // 浮动提示框
        arrowDown = findViewById(R.id.iv_arrow_down);
        floatTipsLayout = findViewById(R.id.fll_content);
        contentLayout = findViewById(R.id.cl_content);
        tipsIcon = findViewById(R.id.iv_icon);
        tipsText = findViewById(R.id.tv_text);

        rankIcon = findViewById(R.id.rank_index_iv);
        CommonUtils.showRightIcon(rankIcon, this, "list");

        titleView = findViewById(R.id.commonTitleView);
        titleView.getIv_left().setVisibility(View.GONE);
        titleView.getIvRightSub().setVisibility(View.VISIBLE);

        // Pushes the right-side title icon down by the live_right_margin dimension and gives it
        // the ranking image. Its visibility is later decided again in onCreate from
        // "rank_list_site".
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getIvRightSub().getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_right_margin);
        titleView.getIvRightSub().setImageResource(R.drawable.btn_list_top_ranking);
        titleView.getIvRightSub().setOnClickListener(this);
        emptyLayout = findViewById(R.id.rel_live_list_empty);
        emptyLayout.setOnClickListener(this);
        reloadButton = findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(this);
        emptyText = findViewById(R.id.tv_msg_empty);
        // The empty state always shows this fixed load-failure text, whatever the cause.
        emptyText.setText("数据加载失败");
        emptyIcon = findViewById(R.id.iv_msg_empty);
        createIcon = findViewById(R.id.iv_create);
        createIcon.setOnClickListener(this);
        emptyIcon.setImageResource(R.drawable.ms_message_empty);

        viewPager = findViewById(R.id.pager_find);
        // Keeps two pages on each side of the current one alive, so neighbouring list fragments
        // are not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);

        setupPageListener();
    }

    public final void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Selecting the follow tab while its red point is visible hides the point, zeroes
                // "common_key_live_notice" and posts EVENT_CODE_0048. The handler for that event
                // re-reads the pref, finds 0, and does nothing, so the event does not loop back
                // here.
                if (typeList != null && typeList.size() > position && "follow".equals(typeList.get(position).getName())) {
                    int tabCount = titleView.getTab_layout().getTabCount();
                    TabLayout.Tab tabAt = titleView.getTab_layout().getTabAt(position);
                    if (tabCount > position && tabAt != null && tabAt.getCustomView() instanceof CustomTabItemView) {
                        CustomTabItemView customTabItemView = (CustomTabItemView) tabAt.getCustomView();
                        ImageView ivRedPoint = customTabItemView.getIv_red_point();
                        if (ivRedPoint.getVisibility() == View.VISIBLE) {
                            ivRedPoint.setVisibility(View.GONE);
                            // 清空sp
                            PreferenceManager.getInstance().putIntSync("common_key_live_notice", 0);
                            // 请求接口
                            EventBus.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0048"));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void setupTabs() {
        // 页面已销毁
        if (liveActionReceiver == null) {
            return;
        }
        // 读取缓存数据
        typeList = handleLiveInfoCacheData();
        if (typeList != null && typeList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            // A new adapter is built on every successful call, then wired to the pager and to the
            // tab layout in that order; the tab layout needs the adapter set before it can read
            // the pages.
            pagerAdapter = new TabPagerAdapter(this);
            pagerAdapter.setTypeList(typeList);
            viewPager.setAdapter(pagerAdapter);
            titleView.getTab_layout().setVisibility(View.VISIBLE);
            titleView.getTab_layout().setupWithViewPager(viewPager);
            titleView.setupTabLayout(typeList, null, false);

            // 选中默认tab
            viewPager.setCurrentItem(findDefaultTabIndex());

            // 关注有新提醒时处理红点
            int followNotice = PreferenceManager.getInstance().getInt("common_key_live_notice");
            // A stored value of 1 means an unseen follow notice exists; checkFollowNotice either
            // clears it or shows the red point, depending on the selected page.
            if (followNotice == 1) {
                checkFollowNotice();
            }
        } else {
            // With no cached tabs, the old adapter and pager state are left in place and only the
            // empty layout and reload button become visible.
            emptyLayout.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right2: // 跳转排行板页面
                NavigationHelper.openRankingList(this, "");
                break;
            case R.id.iv_create:
                // Uses source "click", so a tip whose tips_type is "1" stays open here.
                hideFloatTips("1", "click");
                // 全局拦截处理
                if (CommonUtils.isInterceptEnabled()) {
                    return;
                }
                // 创建直播间是否截断开启判断
                boolean activeRoomBlocked = FloatLiveManager.getInstance().isActiveRoomBlocked();
                // When blocked, the rules step runs only after the user confirms the dialog;
                // otherwise it runs directly.
                if (activeRoomBlocked) {
                    // 开启截断
                    CommonUtils.showConfirmDialog("创建视频房间将退出当前视频房，确定要创建吗？", this, new ObjectCallback() {
                        @Override
                        public void accept(Object object) {
                            // The create icon's tag, set in showCreateIcon, supplies the scheme.
                            showFirstLiveRules(v.getTag());
                        }
                    });
                } else {
                    showFirstLiveRules(v.getTag());
                }

                break;
            case R.id.tv_reload:
                // Rebuilds directly from the cache only when the app is visible and the cache
                // holds tabs. Otherwise the config task runs and calls setupTabs when it finishes.
                emptyLayout.setVisibility(View.GONE);
                typeList = handleLiveInfoCacheData();
                if (ApplicationBase.isAppVisible && typeList != null && typeList.size() > 0) {
                    setupTabs();
                } else {
                    loadLiveTabs();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the rules popup once per user id. Example: rules non-empty and
     * "first_live_show_<userid>" empty show the popup, and dismissing it stores "1", so the next
     * call skips straight to the action. An empty scheme broadcasts LIVE_VERTIFY; any other scheme
     * is passed to ConfigSaver.handleUrl.
     */
    public final void showFirstLiveRules(Object tag) {
        // tag可能为String，也可能为空
        String scheme = null;
        if (tag instanceof String) {
            scheme = (String) tag;
        }

        String rules = PrefsUtils.getString("first_live", "");
        String isShow = PrefsUtils.getString("first_live_show_" + ApplicationBase.getUserInfo().getUserid(), "");
        if (!TextUtils.isEmpty(rules) && !"1".equals(isShow)) {
            BasePopupWindow popupWindow = new LiveRoomRulesDialog(FindActivityNew.this, rules);
            // The anonymous dismiss listener needs a final copy of the scheme, which may be null.
            final String finalScheme = scheme;
            popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (TextUtils.isEmpty(finalScheme)) {
                        ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.LIVE_VERTIFY));
                    } else {
                        ConfigSaver.handleUrl(finalScheme, FindActivityNew.this);
                    }
                    // The flag is written only on dismiss, so closing the app while the popup is
                    // still open shows it again next time.
                    PrefsUtils.putString("first_live_show_" + ApplicationBase.getUserInfo().getUserid(), "1");
                }
            });
            popupWindow.showPopupWindow();
        } else {
            if (TextUtils.isEmpty(scheme)) {
                ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.LIVE_VERTIFY));
            } else {
                ConfigSaver.handleUrl(scheme, FindActivityNew.this);
            }
        }
    }

    /**
     * 隐藏浮动提示框；tag为"1"时点击不隐藏
     */
    public final void hideFloatTips(String closeType, String source) {
        // Acts only while the arrow is visible, so closing is reported to onFloatTipsClosed at
        // most once per shown tip. Example: tag "1" with source "click" returns early, while
        // source "cmd" hides the tip.
        if (arrowDown != null && arrowDown.getVisibility() == View.VISIBLE) {
            Object tag = floatTipsLayout.getTag();
            if (tag instanceof String && TextUtils.equals((CharSequence) tag, "1") && TextUtils.equals(source, "click")) {
                return;
            }
            arrowDown.setVisibility(View.GONE);
            floatTipsLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            contentLayout.clearAnimation();
            CommonUtils.onFloatTipsClosed(closeType, source);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_activity_new);

        // Turns off fitting to system windows so the transparent status bar set next can draw over
        // the content; the status bar tint view is then sized to the bar height.
        setRootViewFitsSystemWindows(false);

        StatusBarUtil.applyStatusBar(this, android.R.color.transparent, false);
        StatusBarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
        fromFirstPage = getIntent().getIntExtra("KEY_ISFIRSTPAGE", 0);
        if (fromFirstPage == 1) { // 标识从第一屏进入
            // Only the exact value 1 sets the flag, even though other non-zero values are also
            // treated as the first screen elsewhere.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        initView();

        // Builds tabs from the cache before the receiver is registered, so the first LIVE_REFRESH
        // can find an adapter if tabs were cached.
        setupTabs();
        registerBroadcast();
        String rankListSite = PrefsUtils.getString("rank_list_site", "");
        // Only "2" shows the ranking icon, overriding the VISIBLE set in initView; an empty or
        // missing value hides it.
        if (rankListSite.equals("2")) {
            titleView.getIvRightSub().setVisibility(View.VISIBLE);
        } else {
            titleView.getIvRightSub().setVisibility(View.GONE);
        }
        // Clears the title bar background so the status-bar area and content behind it show
        // through.
        titleView.findViewById(R.id.rel_commontitleView).setBackground(null);
        
        // 统一获取浮动提示框数据
        CommonUtils.showFloatTips("live");
    }

    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CallActionConstants.DYNAMIC_MAINTAB_NEW_RED);
        intentFilter.addAction(CallActionConstants.LIVE_REFRESH);
        // Paired with unregisterReceiver in onDestroy; the null check there keeps the pair from
        // running twice.
        registerReceiver(liveActionReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveActionReceiver != null) {
            // Nulling the field is what setupTabs checks, so a config task finishing after destroy
            // leaves the views untouched.
            unregisterReceiver(liveActionReceiver);
            liveActionReceiver = null;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the main tab, back exits the whole app and the event is consumed; from the first
            // screen, the default handling applies.
            if (fromFirstPage == 0) { //0-主Tab页 非0-第一屏
                AppUtils.exitApp(this);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> event) {
        // The base class handles the event first, then this screen reacts by key; unknown keys
        // fall through.
        super.onMessageEvent(event);
        String eventKey = event.getKey();
        switch (eventKey) {
            case "EVENT_CODE_0048":
                int followNotice = PreferenceManager.getInstance().getInt("common_key_live_notice");
                // Re-checks the pref, so an event posted after the notice was cleared (value 0)
                // changes nothing.
                if (followNotice == 1) {
                    checkFollowNotice();
                }
                break;
            case "EVENT_CODE_0195": // 直接选中指定 tab（通过 tab name）
                Object value = event.getValue();
                if (value instanceof String) {
                    selectTabByName((String) value);
                }
                break;
            case "EVENT_CODE_0202": // 关闭自定义浮动提示框
                value = event.getValue();
                // Only the value "1" hides the tip, and source "cmd" bypasses the tips_type "1"
                // guard that protects clicks.
                if (value instanceof String && TextUtils.equals("1", (String) value)) {
                    hideFloatTips("1", "cmd");
                }
                break;
        }
    }

    /**
     * When the follow page is selected, the notice is cleared only while resumed; a paused screen
     * leaves it for clearFollowNotice in onResume. On any other page, the follow tab gets its red
     * point.
     */
    public final void checkFollowNotice() {
        if (typeList != null && viewPager != null && titleView != null) {
            int currentItem = viewPager.getCurrentItem();
            if (typeList.size() > currentItem && "follow".equals(typeList.get(currentItem).getName())) { // 当前页就是关注，那么直接把sp改了
                if (isResumed()) { // 当前页面在前台，那么清除sp
                    PreferenceManager.getInstance().putIntSync("common_key_live_notice", 0);
                    // 请求接口
                    EventBus.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0048"));
                }
                return;
            } else { // 为其他页面
                // 在关注tab上显示红点
                showFollowRedPoint();
            }
        }
    }

    /**
     * 当前选中的是关注tab时清除提醒
     */
    public final void clearFollowNotice() {
        // Called from onResume, so it skips the isResumed check that checkFollowNotice makes; it
        // clears the notice only when the follow page is selected.
        if (typeList != null && viewPager != null && titleView != null) {
            int currentItem = viewPager.getCurrentItem();
            if (typeList.size() > currentItem && "follow".equals(typeList.get(currentItem).getName())) {
                PreferenceManager.getInstance().putIntSync("common_key_live_notice", 0);
                EventBus.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0048"));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the periodic list requests whenever the screen leaves the foreground.
        cancelRefreshTimer();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sends one request without the "index" extra, then the timer sends another at once with
        // index 1, because its delay is 0.
        ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.LIVE_REQUEST_LIST));
        startRefreshTimer();
        // Shows the underage tips for the live section on every resume.
        CommonUtils.showUnderageTips(this, "live");
        clearFollowNotice();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 opens the live room only when both permissions are granted. Otherwise a
        // settings dialog is shown for the first missing one, with the microphone checked before
        // the camera.
        if (requestCode == 1) {
            if (PermissionRequester.checkPermission(FindActivityNew.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && PermissionRequester.checkPermission(FindActivityNew.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openLiveRoom();
            }
            else if (PermissionRequester.checkPermission(FindActivityNew.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Intent permissionIntent = new Intent(FindActivityNew.this, AlertDialogActivity.class);
                permissionIntent.putExtra("from", "MainTabActivity");
                permissionIntent.putExtra("title", "权限申请");
                permissionIntent.putExtra("content", "会会需要获取麦克风权限，才能语音/视频。\n\n请在设置-应用-会会-权限中开启相关权限");
                permissionIntent.putExtra("ok_text", "去设置");
                startActivity(permissionIntent);
            }else if (PermissionRequester.checkPermission(FindActivityNew.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Intent permissionIntent = new Intent(FindActivityNew.this, AlertDialogActivity.class);
                permissionIntent.putExtra("from", "MainTabActivity");
                permissionIntent.putExtra("title", "权限申请");
                permissionIntent.putExtra("content", "会会需要获取照相机权限。\n\n请在设置-应用-会会-权限中开启相关权限");
                permissionIntent.putExtra("ok_text", "去设置");
                startActivity(permissionIntent);
            }
        }
    }

    /**
     * ViewPager 的 Adapter
     */
    public class TabPagerAdapter extends BaseFragmentPagerAdapter<LiveRankingListType> {

        /**
         * 构造函数
         * @param activity Activity
         */
        public TabPagerAdapter(FragmentActivity activity) {
            // The adapter holds the activity passed here; createFragment passes it on when
            // building pages.
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, LiveRankingListType data) {
            // Each page receives the tab name and column count as arguments. A tab named "family"
            // gets FamilyFragment, and every other name gets LiveListFragment.
            Bundle b = new Bundle();
            String type = data.getName();
            b.putString("KEY_LIVE_NAME", type);
            b.putInt("KEY_LIVE_COLNUM", data.getColnum());
            Class fragmentClass = LiveListFragment.class;
            if ("family".equals(type)) {
                fragmentClass = FamilyFragment.class;
            }
            // position == 0 is passed as a flag, so only the first page receives true.
            return BasePagerFragment.newInstance(activity, fragmentClass, b, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, LiveRankingListType data) {
            // The tab label comes from the entry's title, while fragments and matching use its
            // name.
            CharSequence title = data.getTitle();
            return title;
        }
    }
}
