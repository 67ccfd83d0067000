/*
 * Shows the same friend tabs as a fragment, with the tab strip placed inside the shared title bar
 * and a right-hand button that toggles the intimacy list's sort order. The view is inflated once
 * and cached: the first onCreateView builds the title bar, then the tabs and pager, and later
 * calls only detach and return the cached view. The tab list is fixed instead of loaded from
 * preferences, and its first entry is either recent contacts or intimacy. updateTabCounts records
 * per-tab sizes and, once all four are known, rewrites the tab labels with them; getTabCount reads
 * them back.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.makx.liv.R;
import com.obdario.chat.activity.RecentChatActivityNew;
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
import com.obdario.view.BaseFragment;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.FontScaleManager;
import com.misadex.ObjectUtils;
import com.misadex.PrefsUtils;
import com.misadex.ConversationInfo;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友页面Fragment
 */
public class FriendsFragment extends BaseFragment {
    private View                rootView;
    private CommonTitleView     titleView;
    private ViewPager           viewPager;
    private RensaVioTabLayout     tabLayout;
    /**
     * Tab descriptors in pager order; updateTabCounts relabels tabs by position, so it relies on
     * the order addTabs creates.
     */
    private List<FriendTabBean> tabList  = new ArrayList<>();

    private String              fromPage;
    private boolean             forwardMode; // 是否从聊天转发来的
    private FriendsFragmentPagerAdapter pagerAdapter;


    private ConversationInfo   chatDataManager = null;
    private List<RecentMessage> recentMessages;

    /**
     * A value of -1 marks a count not yet reported, and labels are not rewritten until none of the
     * four is -1.
     */
    private int intimacyCount = -1, friendCount = -1, focusCount = -1, fansCount = -1;

    String pageName = "";


    /**
     * Two passes are used because removing entries from recentMessages while iterating it with
     * for-each would throw ConcurrentModificationException; each collected entry then removes one
     * equal element.
     */
    private void removeMishuMessages(){
        List<RecentMessage> mishuMessages = new ArrayList<>();

        for (RecentMessage recentMessage:recentMessages) {
            if (UserConstants.CheckNumberIsMishu(recentMessage.getUserid())){
                mishuMessages.add(recentMessage);
            }
        }

        for (RecentMessage  recentMessage:mishuMessages) {
            recentMessages.remove(recentMessage);
        }
    }

    /**
     * 更新各Tab数量
     * @param tabName tab名称
     * @param count 数量
     */
    public void updateTabCounts(String tabName, int count) {
        // Counts are stored and shown only when getAfterBean() exists and its
        // show_friend_tab_number is "1"; otherwise the call is ignored and the labels keep their
        // plain titles.
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())) {
            // An unknown tab name stores nothing but still reaches the readiness check below.
            if ("intimacy".equals(tabName)) {
                intimacyCount = count;
            } else if ("friend".equals(tabName)) {
                friendCount = count;
            } else if ("focus".equals(tabName)) {
                focusCount = count;
            } else if ("fans".equals(tabName)) {
                fansCount = count;
            }

            // 等待四个数据加载完毕之后，设置Tab栏数据
            if (intimacyCount == -1 || friendCount == -1 || focusCount == -1 || fansCount == -1) {
                return;
            }

            // Labels are set by position, not by name, so positions past 3 are untouched. Example:
            // counts 3, 0, 12, 5 give 亲密 3, 好友, 关注 12, 粉丝 5, because a zero count shows the plain
            // title.
            for (int i = 0, tabCount = tabLayout.getTabCount(); i < tabCount; i++) {
                TabLayout.Tab tabLayoutTabAt = tabLayout.getTabAt(i);
                // getTabAt can return null, and such positions are skipped.
                if (tabLayoutTabAt == null) {
                    continue;
                }
                switch (i) {
                    case 0:
                        // In share or forward mode position 0 holds the recent tab, which gets its
                        // plain title and no count.
                        if (FamilyShareActivity.class.getName().equals(fromPage) || forwardMode) {
                            tabLayoutTabAt.setText("最近");
                        } else {
                            if (intimacyCount > 0) {
                                tabLayoutTabAt.setText("亲密 " + intimacyCount);
                            } else {
                                tabLayoutTabAt.setText("亲密");
                            }
                        }
                        break;
                    case 1:
                        if (friendCount > 0) {
                            tabLayoutTabAt.setText("好友 " + friendCount);
                        } else {
                            tabLayoutTabAt.setText("好友");
                        }
                        break;
                    case 2:
                        if (focusCount > 0) {
                            tabLayoutTabAt.setText("关注 " + focusCount);
                        } else {
                            tabLayoutTabAt.setText("关注");
                        }
                        break;
                    case 3:
                        if (fansCount > 0) {
                            tabLayoutTabAt.setText("粉丝 " + fansCount);
                        } else {
                            tabLayoutTabAt.setText("粉丝");
                        }
                        break;
                }
            }
        }
    }

    private void addTabs(){
        // Position 0 is recent contacts in share or forward mode and intimacy otherwise; the
        // remaining three tabs are the same in both cases.
        if (FamilyShareActivity.class.getName().equals(fromPage) || forwardMode) {
            tabList.add(new FriendTabBean("最近", "recent_contacts"));
        } else {
            tabList.add(new FriendTabBean("亲密", "intimacy"));
        }
        tabList.add(new FriendTabBean("好友", "friend"));
        tabList.add(new FriendTabBean("关注", "focus"));
        tabList.add(new FriendTabBean("粉丝", "fans"));
    }

    public int getTabCount(String tabName) {
        // Returns -1 when the flag is off, the name is unknown or that tab has not reported yet,
        // so a caller cannot tell these cases apart.
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())) {
            if ("intimacy".equals(tabName)) {
                return intimacyCount;
            } else if ("friend".equals(tabName)) {
                return friendCount;
            } else if ("focus".equals(tabName)) {
                return focusCount;
            } else if ("fans".equals(tabName)) {
                return fansCount;
            }
        }
        return -1;
    }

    private void initTitleBar() {
        titleView = rootView.findViewById(R.id.commonTitleView);
        titleView.getTab_layout().setVisibility(View.VISIBLE);

        // The extra-large layout variant is chosen only when the host is RecentChatActivityNew and
        // FontScaleManager reports both active scaling and an extra-large font; every other case
        // uses the standard tab layout.
        if (getActivity() instanceof RecentChatActivityNew && FontScaleManager.getInstance().isScalingActive(getActivity()) && FontScaleManager.getInstance().isFontExtraLarge()) {
            // 最大字体使用左齐显示tablayout
            tabLayout = rootView.findViewById(R.id.mTabLayout_max);
        } else {
            tabLayout = rootView.findViewById(R.id.mTabLayout);
        }
        tabLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getTab_layout().getLayoutParams();
        // Sets the tab container's height to 36 dp, converted to pixels for the layout params.
        layoutParams.height = DeviceUtils2.dp2px(ApplicationBase.appContext, 36);
        titleView.getTab_layout().setLayoutParams(layoutParams);
        titleView.getIv_left().setVisibility(View.GONE);
        titleView.getIv_right().setVisibility(View.VISIBLE);
        // Adds 8 dp of padding on every side around the sort icon.
        titleView.getIv_right().setPadding(DeviceUtils2.dp2px(ApplicationBase.appContext, 8),
                DeviceUtils2.dp2px(ApplicationBase.appContext, 8),
                DeviceUtils2.dp2px(ApplicationBase.appContext, 8),
                DeviceUtils2.dp2px(ApplicationBase.appContext, 8)
        );

        //0表示按最近排序 1表示按亲密排序
        int sortType = PrefsUtils.getInt("intimacy_sort_type", 1);
        // The icon reflects the saved sort type, which defaults to 1 when nothing is stored, so
        // the ranking icon shows first.
        if (sortType == 1) {
            titleView.getIv_right().setImageResource(R.drawable.my_close_icon_ranking);
        } else {
            titleView.getIv_right().setImageResource(R.drawable.my_close_icon_recent);
        }

        titleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the intimacy tab's position and asks that page's fragment to toggle its
                // sort, passing the icon view; nothing happens when there is no intimacy tab, as
                // in share or forward mode, or when that page is not an IntimacyListFragment.
                for (int i = 0; i < tabList.size(); i++) {
                    if ("intimacy".equals(tabList.get(i).getName())) {
                        if (pagerAdapter.getCount() > i) {
                            if (pagerAdapter.getItem(i) instanceof IntimacyListFragment) {
                                ((IntimacyListFragment) pagerAdapter.getItem(i)).toggleSortType(titleView.getIv_right());
                            }
                        }
                        // Stops at the first intimacy tab whether or not the toggle ran.
                        break;
                    }
                }
            }
        });
    }

    private void initViewPager() {
        viewPager = rootView.findViewById(R.id.vp_friends);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // As in FriendsActivity, the right icon is visible only on the intimacy page, and
                // the size check guards out-of-range positions.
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

        // Tabs must exist before tabList is handed to the adapter below.
        addTabs();

        // 家族分享或转发模式加载最近联系人
        if (FamilyShareActivity.class.getName().equals(fromPage)) {
            // Family share takes the current user's conversations, removes the filtered ids and
            // sorts the rest; forward mode does the same but first may append the family room's
            // latest message.
            chatDataManager = ConversationInfo.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
            recentMessages = chatDataManager.getRecentMessageList();
            if (ObjectUtils.isNotEmpty(recentMessages)) {
                removeMishuMessages();
            }
            Collections.sort(recentMessages);
        } else if (forwardMode) {
            chatDataManager = ConversationInfo.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
            recentMessages = chatDataManager.getRecentMessageList();
            if (ObjectUtils.isNotEmpty(recentMessages)) {
                removeMishuMessages();
            }

            RecentMessage lastFamilyRecentMessage = null;
            if (StringUtils2.isNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
                lastFamilyRecentMessage = chatDataManager.getLastRoomMessage(ApplicationBase.getUserFamilyRoomid());
            }
            // The room message is appended only when a family room id is set and the message
            // carries that same room id; otherwise the list is unchanged.
            if (lastFamilyRecentMessage != null
                    && StringUtils.isNotEmpty(lastFamilyRecentMessage.getRoomID())
                    && lastFamilyRecentMessage.getRoomID().equals(ApplicationBase.getUserFamilyRoomid())) {
                recentMessages.add(lastFamilyRecentMessage);
            }

            Collections.sort(recentMessages);
        }

        // The adapter is built on the host activity, not on this fragment.
        pagerAdapter = new FriendsFragmentPagerAdapter(getActivity());
        pagerAdapter.setTypeList(tabList);
        viewPager.setAdapter(pagerAdapter);

        // 关联TabLayout
        tabLayout.setupWithViewPager(viewPager);
        CommonUtils.setRippleColor(tabLayout);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the cached view: a View can have only one parent, so it is detached from its old
        // container before being returned again, and the setup below runs only on first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_friends, container, false);
            // initTitleBar runs first because initViewPager links tabLayout to the pager and its
            // listener changes titleView's right icon.
            initTitleBar();
            initViewPager();
            setupData();
        }

        return rootView;
    }

    private void setupData(){
    }

    /**
     * Uses the same name-to-fragment mapping as FriendsActivity, so unmatched names, including
     * focus and fans, get FocusFansListFragment.
     */
    private class FriendsFragmentPagerAdapter extends BaseFragmentPagerAdapter<FriendTabBean> {
        public FriendsFragmentPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, FriendTabBean typeBean) {
            Bundle bd = new Bundle();
            Class<?> fragment;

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
            // Creates the page against the host activity; the last argument is true only for
            // position 0.
            return BasePagerFragment.newInstance(getActivity(), fragment, bd, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, FriendTabBean typeBean) {
            return typeBean.getTitle();
        }
    }
}
