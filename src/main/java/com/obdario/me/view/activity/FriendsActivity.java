/*
 * Shows a tabbed friends screen whose pages are list fragments chosen by tab name, and which also
 * serves as a recipient picker when opened for a family share or a chat forward. onCreate reads
 * the launch extras first, then builds the title bar, the tab list, the recent-conversation list
 * and the pager, in that order, because the later steps test fromPage and forwardMode. Tab order
 * comes from a saved JSON list when one exists, otherwise from a built-in default. After the pager
 * is bound, one tab is selected from recent conversations, a requested tab name or the user's
 * gender, and public getters expose the share or forward payload.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyShareActivity;
import com.obdario.me.model.bean.FriendTabBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.me.view.fragment.IntimacyListFragment;
import com.obdario.me.view.fragment.RecentContactsFragment;
import com.obdario.view.BaseActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.GsonParser;
import com.misadex.ObjectUtils;
import com.misadex.PrefsUtils;
import com.misadex.ConversationInfo;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友页面Activity
 */
public class FriendsActivity extends BaseActivity {
    private RensaVioTabLayout   tabLayout;
    private ViewPager         viewPager;
    private Gson              gson       = new Gson();
    /**
     * Ordered tab descriptors shared by the pager adapter, the page listener and selectTab; a
     * tab's index here is its pager position, so lookups by name walk this list.
     */
    private List<FriendTabBean> tabList   = new ArrayList<>();
    private FriendsPagerAdapter pagerAdapter;

    private CommonTitleView titleView;

    //<editor-fold desc="数据">
    private String targetName;
    private ChatMessage          chatMessage;
    private String               fromPage;
    private String               shareBody;
    private String               familyId    = ""; // 家族Id
    private boolean              forwardMode; // 是否从聊天转发来的
    /**
     * Conversation store for the current user id, fetched only in share or forward mode.
     */
    private ConversationInfo     chatDataManager = null;
    /**
     * Recent conversations offered as targets; assigned only in share or forward mode, with
     * entries whose user id passes UserConstants.CheckNumberIsMishu removed and the rest sorted by
     * RecentMessage's natural ordering.
     */
    public List<RecentMessage> recentMessages;
    //</editor-fold>

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);

        // 获取目标部分
        targetName = getIntent().getStringExtra("name");

        // 转发相关参数
        fromPage = getIntent().getStringExtra("fromPage");
        forwardMode = getIntent().getBooleanExtra("MODE_FORWARD", false);

        // 获取家族分享参数
        if (FamilyShareActivity.class.getName().equals(fromPage)) {
            // Family share takes precedence: when fromPage is FamilyShareActivity the
            // SEND_MSG_DATA extra is not read even with MODE_FORWARD set, and familyId is
            // overwritten by the extra, which is null if the extra is absent.
            shareBody = getIntent().getStringExtra("shareBody");
            familyId = getIntent().getStringExtra("familyId");
        } else if (forwardMode) {
            // 获取分享的消息
            chatMessage = (ChatMessage) getIntent().getSerializableExtra("SEND_MSG_DATA");
        }

        // initTitle must run before initView, since the page listener and tab selection in
        // initView touch titleView's right icon.
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("好友");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        viewPager = findViewById(R.id.vp_friends);
        tabLayout = findViewById(R.id.mTabLayout);

        // Registered before the adapter is attached, so the selection made at the end of initView
        // also reaches this listener whenever it moves the pager off page 0.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Shows the title's right icon only on the intimacy page; the size check guards
                // against a position past the end of the tab list.
                if (tabList.size() > position) {
                    if ("intimacy".equals(tabList.get(position).getName())) {
                        titleView.getIv_right().setVisibility(View.VISIBLE);
                    } else {
                        titleView.getIv_right().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 加载保存的标签顺序
        loadTabs();

        // 家族分享或转发模式加载最近联系人
        if (FamilyShareActivity.class.getName().equals(fromPage)) {
            // Family-share mode takes the current user's conversations, drops the filtered ids and
            // sorts them; unlike forward mode, no family-room entry is appended.
            chatDataManager = ConversationInfo.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
            recentMessages = chatDataManager.getRecentMessageList();
            if (ObjectUtils.isNotEmpty(recentMessages)) {
                removeMishuMessages();
            }
            Collections.sort(recentMessages);
        } else if (forwardMode) {
            // Forward mode builds the same filtered list, then may append the family room's latest
            // message before sorting.
            chatDataManager = ConversationInfo.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
            recentMessages = chatDataManager.getRecentMessageList();
            if (ObjectUtils.isNotEmpty(recentMessages)) {
                removeMishuMessages();
            }

            RecentMessage lastFamilyRecentMessage = null;
            if (StringUtils2.isNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
                lastFamilyRecentMessage = chatDataManager.getLastRoomMessage(ApplicationBase.getUserFamilyRoomid());
            }
            // The room message is appended only when a family room id is set and the returned
            // message carries that same room id; a missing or mismatched message leaves the list
            // unchanged.
            if (lastFamilyRecentMessage != null
                    && StringUtils.isNotEmpty(lastFamilyRecentMessage.getRoomID())
                    && lastFamilyRecentMessage.getRoomID().equals(ApplicationBase.getUserFamilyRoomid())) {
                recentMessages.add(lastFamilyRecentMessage);
            }

            // Sorting after the append places the family entry by RecentMessage's own ordering
            // instead of at the end.
            Collections.sort(recentMessages);
        }

        // ViewPager keeps this many pages on each side of the current one, so a limit equal to the
        // tab count keeps every tab's page instead of recreating them while swiping.
        viewPager.setOffscreenPageLimit(tabList.size());
        pagerAdapter = new FriendsPagerAdapter(this);
        pagerAdapter.setTypeList(tabList);
        viewPager.setAdapter(pagerAdapter);

        // 关联TabLayout
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setAdapter and setupWithViewPager, because selectTab moves the pager by
        // index into the adapter's pages.
        selectInitialTab();
    }

    private void initData() {

    }

    /**
     * Builds one page per FriendTabBean, choosing the fragment class by the bean's name and using
     * the bean's title as the tab label.
     */
    private class FriendsPagerAdapter extends BaseFragmentPagerAdapter<FriendTabBean> {
        public FriendsPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, FriendTabBean typeBean) {
            Bundle bd = new Bundle();
            Class<?> fragment;

            // Any name other than friend, recent_contacts or intimacy, including focus and fans,
            // falls through to FocusFansListFragment; every page receives its tab name under
            // "name".
            if ("friend".equals(typeBean.getName())) {
                fragment = FriendListFragment.class;
            } else if ("recent_contacts".equals(typeBean.getName())) {
                fragment = RecentContactsFragment.class;
            } else if ("intimacy".equals(typeBean.getName())) {
                fragment = IntimacyListFragment.class;
            } else {
                fragment = FocusFansListFragment.class;
            }
            bd.putString("name", typeBean.getName());
            // The last argument is true only for the page at position 0.
            return BasePagerFragment.newInstance(FriendsActivity.this, fragment, bd, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, FriendTabBean typeBean) {
            return typeBean.getTitle();
        }
    }

    /**
     * 加载保存的Tab顺序
     */
    private void loadTabs() {
        String tabJson = PrefsUtils.getString("friend_tabs", "");
        // A saved list is used as-is, so a recent_contacts tab appears only if it was saved; a
        // parse result of null leaves the list untouched, while an empty saved list falls through
        // to the defaults below.
        if (!TextUtils.isEmpty(tabJson)) {
            GsonParser gsonParser = new GsonParser();
            List<FriendTabBean> savedTabs = gsonParser.fromJsonType(tabJson, new TypeToken<List<FriendTabBean>>() {}.getType());
            if (savedTabs != null) {
                tabList.clear();
                tabList.addAll(savedTabs);
            }
        }

        // 如果标签列表为空，使用默认顺序
        if (ObjectUtils.isEmpty(tabList)) {
            // Defaults give four tabs, and share or forward mode inserts recent contacts at index
            // 0; for example, forwardMode true with no saved JSON yields recent_contacts,
            // intimacy, friend, focus, fans.
            tabList.add(new FriendTabBean("亲密", "intimacy"));
            tabList.add(new FriendTabBean("好友", "friend"));
            tabList.add(new FriendTabBean("关注", "focus"));
            tabList.add(new FriendTabBean("粉丝", "fans"));
            if (FamilyShareActivity.class.getName().equals(fromPage) || forwardMode) {
                tabList.add(0, new FriendTabBean("最近", "recent_contacts"));
            }
        }
    }

    public String getFamilyId() {
        return familyId;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public String getFromPage() {
        return fromPage;
    }

    public String getShareBody() {
        return shareBody;
    }

    public boolean isForwardMode() {
        return forwardMode;
    }

    private void removeMishuMessages(){
        List<RecentMessage> mishuMessages = new ArrayList<>();

        // Collects matches first and removes them in a second pass, because removing from
        // recentMessages inside its own for-each would throw ConcurrentModificationException; each
        // collected entry removes one equal element.
        for (RecentMessage recentMessage:recentMessages) {
            if (UserConstants.CheckNumberIsMishu(recentMessage.getUserid())){
                mishuMessages.add(recentMessage);
            }
        }

        for (RecentMessage  recentMessage:mishuMessages) {
            recentMessages.remove(recentMessage);
        }
    }

    private void selectTabByGender(){
        // Gender "1" opens the focus tab and "2" the fans tab; any other value leaves the pager
        // where it is.
        if ("1".equals(ApplicationBase.getUserInfo().getGender())){
            // 切换到VP展示对应Fragment
            selectTab("focus");
        }else if ("2".equals(ApplicationBase.getUserInfo().getGender())){
            // 切换到VP展示对应Fragment
            selectTab("fans");
        }
    }

    /**
     * 选择初始Tab
     */
    private void selectInitialTab() {
        // 最近聊天直接显示
        if (ObjectUtils.isNotEmpty(recentMessages)) {
            // Recent conversations override any requested tab; if no tab is named recent_contacts,
            // for example a saved order without it, selectTab matches nothing and the pager stays
            // on page 0, since the early return skips the other choices.
            selectTab("recent_contacts");
            return;
        }

        // 指定了Tab名称则将对应Tab显示
        if (!TextUtils.isEmpty(targetName)) {
            // targetName comes from the "name" extra and must equal a tab's name, such as friend
            // or fans, not its display title.
            selectTab(targetName);
            return;
        }

        // 否则根据性别显示默认Tab
        selectTabByGender();
    }

    /**
     * 选择指定Tab
     */
    private void selectTab(String tabName) {
        // Linear search by tab name in which the first match wins; an unknown name leaves the
        // current page unchanged.
        for (int i = 0; i < tabList.size(); i++) {
            FriendTabBean tab = tabList.get(i);
            if (StringUtils.nullToEmpty(tabName).equals(tab.getName())) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }
}
