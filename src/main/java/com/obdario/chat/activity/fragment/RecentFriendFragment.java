/*
 * Hosts two fixed friend tabs in a ViewPager with a tab indicator, plus a banner shown while
 * system notifications are off. onCreate copies the launch arguments into static fields, builds
 * the tab list and registers a receiver; FriendTabAdapter later reads those statics when it
 * creates each tab's fragment. Tapping the banner calls DeviceUtils2.refreshAds and sets
 * syncPending, and the next onResume broadcasts the current notification state, which the same
 * receiver uses to hide or show the banner. Page selection and the new-fans broadcast keep the
 * badge flags in PrefsUtils in step with the indicator.
 */
package com.obdario.chat.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.fragment.SubDynamicFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;
import com.misadex.BroadcastActions;
import com.misadex.PrefsUtils;
import com.misadex.DeviceUtils2;
import com.misadex.NotificationUtils;
import com.misadex.JsonUtils3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RecentFriendFragment extends BasePagerFragment {
    public View rootView;
    public ViewPager pager;
    public FriendTabAdapter adapter;
    public List<RankingListType> typeList = new ArrayList<>();
    public RelativeLayout tipsLayout;
    public TabPageIndicator indicator;
    /**
     * Index of the selected tab, updated in onPageSelected; it starts at 0.
     */
    public int currentPage;
    /**
     * Set by a banner tap and consumed once by the next onResume.
     */
    public boolean syncPending = false;
    /**
     * Static so the static FriendTabAdapter can read the launch arguments; a later instance's
     * onCreate overwrites them for every tab built afterwards.
     */
    public static int intoFriend;
    public static String shareBody;
    public static String familyId = "";

    public static String getShareBody() {
        return shareBody;
    }

    public static String getFamilyId() {
        return familyId;
    }

    public static int getIntoFriend() {
        return intoFriend;
    }

    /**
     * Reports the notification state as isopen 1 or 0; this fragment's own receiver picks it up
     * while it is registered.
     */
    public final void broadcastOpenState() {
        Intent intent = new Intent(BroadcastActions.SETTING_NOTICE_ACTION);
        intent.putExtra("isopen", NotificationUtils.areNotificationsEnabled2() ? 1 : 0);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The new-fans flag is raised only while the first tab is selected; onPageSelected
            // clears it when the second tab is chosen.
            if (intent.getAction().equals(BroadcastActions.MSG_MAINTAB_NEW_RED_FANS)) {
                if (currentPage == 0) {
                    PrefsUtils.putBoolean("msg.new.fans", true);
                    if (indicator != null) indicator.notifyDataSetChanged();
                }
            } else if (BroadcastActions.SETTING_NOTICE_ACTION.equals(intent.getAction())) {
                int isOpen = intent.getIntExtra("isopen", 0);
                // Values other than 1 or 0 leave the banner as it is; tipsLayout is null before
                // the view is created.
                if (isOpen == 1) {
                    if (tipsLayout != null) tipsLayout.setVisibility(View.GONE);
                } else if (isOpen == 0) {
                    if (tipsLayout != null) tipsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public final void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.MSG_MAINTAB_NEW_RED_FANS);
        intentFilter.addAction(BroadcastActions.SETTING_NOTICE_ACTION);
        // Registered in onCreate, so getActivity() must be non-null there; onDestroy unregisters
        // it.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments to be set; familyId becomes null if its key is absent, which replaces
        // the "" default.
        Bundle bundle = getArguments();
        intoFriend = bundle.getInt("into_friend", 0);
        shareBody = bundle.getString("shareBody");
        familyId = bundle.getString("familyId");
        //固定显示关注、粉丝两个标签，不使用配置的内容。
        String type = "{\"friendlist\":[{\"name\":\"focus\",\"title\":\"关注\"},{\"name\":\"fans\",\"title\":\"粉丝\"}]}";
        // If parsing yields no friendlist array, typeList stays the empty list and the pager has
        // no tabs.
        JSONArray friendlist = JsonUtils3.optJsonArray(JsonUtils3.parseJsonObject(type, true), "friendlist");
        if (friendlist != null) {
            // Gson fills each RankingListType from the name and title keys; neither JSON entry
            // carries a subrank key.
            typeList = new Gson().fromJson(friendlist.toString(), new TypeToken<ArrayList<RankingListType>>() {}.getType());

        }
        registerReceivers();
        // The adapter is created before any view exists; onCreateView attaches it to the pager.
        adapter = new FriendTabAdapter(getActivity());
        adapter.setTypeList(typeList);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // A reused root view is detached from its old parent, since a view can have only one
        // parent; the pager and indicator wired earlier are kept.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_sub_dynamic, container, false);
            tipsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_recentmsg_tips);
            // The click handler is attached only if notifications were off at inflation; if they
            // are on then, the banner keeps its layout visibility and has no handler.
            if (!NotificationUtils.areNotificationsEnabled2()) {
                tipsLayout.setVisibility(View.VISIBLE);
                tipsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtils2.refreshAds(getActivity());
                        // onResume reads this after the user returns, so it can broadcast the
                        // possibly changed setting.
                        syncPending = true;
                    }
                });
            }
            pager = (ViewPager) rootView.findViewById(R.id.pager_dynamic);
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // Selecting the second tab clears the "msg.new.fans" flag, and any other tab
                    // clears "msg.new.msg"; the indicator is redrawn so its badge changes.
                    if (position == 1) {
                        if (PrefsUtils.getBoolean("msg.new.fans", false)) {
                            PrefsUtils.putBoolean("msg.new.fans", false);
                            if (indicator != null) indicator.notifyDataSetChanged();
                        }
                    } else {
                        if (PrefsUtils.getBoolean("msg.new.msg", false)) {
                            PrefsUtils.putBoolean("msg.new.msg", false);
                            if (indicator != null) indicator.notifyDataSetChanged();
                        }
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {}
            });
            indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator_dynamic);
            indicator.setIndex(3);
            indicator.setViewPager(pager);
            indicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(adapter));
            indicator.notifyDataSetChanged();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is nulled after unregistering, so a second onDestroy skips it.
        if (getActivity() != null && receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPageVisibilityChanged(boolean visible, boolean isLazyLoad) {}

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts at most once per banner tap.
        if (syncPending) {
            syncPending = false;
            broadcastOpenState();
        }
    }

    /**
     * Tab 适配器
     */
    public static class FriendTabAdapter extends BaseFragmentPagerAdapter<RankingListType> {
        public FriendTabAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType data) {
            return data.getTitle();
        }

        @Override
        public Fragment createFragment(int position, RankingListType data) {
            Class clazz;
            Bundle bundle = new Bundle();
            List<RankingListType> subrank = data.getSubrank();
            if (subrank != null && !subrank.isEmpty()) {
                clazz = SubDynamicFragment.class;
                bundle.putSerializable("key_dynamic_type", data);
            } else {
                clazz = RecentFollowFragment.class;
                bundle.putString("dynamicTypeName", data.getName());
                bundle.putInt("into_friend",getIntoFriend());
                bundle.putString("shareBody",getShareBody());
                bundle.putString("familyId",getFamilyId());
            }
            return newInstance(activity, clazz, bundle, position == 0);
        }
    }
}
