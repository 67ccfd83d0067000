/*
 * Hosts the recent-chat tabs in a ViewPager with a tab indicator. onCreate picks a theme by
 * LocaleTextProvider.appMode, sizes the status bar spacer, and builds the views and pager adapter
 * in initView. loadTypes then parses a built-in JSON tab list, gives it to the adapter and listens
 * for page changes. Page selection and two registered broadcasts share currentType and the
 * "msg.new.friend" and "msg.new.msg" preference flags, refreshing the indicator whenever a flag
 * changes. The right button broadcasts a request to ignore all stranger chats, and the receiver is
 * unregistered in onDestroy.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.misadex.BroadcastActions;
import com.misadex.JsonUtils3;
import com.misadex.LocaleTextProvider;
import com.misadex.PrefsUtils;
import com.misadex.TextUtil2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.RecentFriendFragment;
import com.obdario.chat.activity.fragment.RecentStrangerMsgFragment;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.dynamic.fragment.SubDynamicFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最近聊天消息列表
 *
 */

public class RecentStrangerChatActivityNew extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Matched against tab type names both when choosing a fragment and when a page is selected.
     */
    public final String friendTabName = "friend";// 好友Tab的name

    public TabPageIndicator indicator;
    public Button leftButton;
    /**
     * Starts at 0, the message tab, before any page is selected; the receiver reads it to decide
     * which flag to raise.
     */
    public int currentType;// 当前的Tab,0代表消息,1代表好友
    public ViewPager viewPager;
    public List<RankingListType> typeList = new ArrayList<>();
    public RecentStrangerPagerAdapter pagerAdapter;
    public Button rightButton;


    /**
     * Grows the spacer view's layout height by the status bar height only when the tint manager
     * reports tinting enabled; otherwise the height is written back unchanged. Because it adds to
     * the current height, each extra call would add the status bar height again.
     */
    public final void adjustStatusBar() {
        View statusBarTintView = findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
        layoutParams.height += getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0;
        statusBarTintView.setLayoutParams(layoutParams);
    }

    public final void initView() {
        indicator = findViewById(R.id.indicator_new_chat_msg);
        indicator.setIndex(2);
        viewPager = (ViewPager) findViewById(R.id.pager_new_chat_msg);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new RecentStrangerPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));

        rightButton = findViewById(R.id.button_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        leftButton = findViewById(R.id.button_left);
        leftButton.setOnClickListener(this);
    }

    /**
     * Parses a fixed JSON array into RankingListType entries; as written, it yields one tab named
     * "msg" with the title "消息" (messages). Only a non-empty list is handed to the adapter, and
     * then the adapter is set on the pager again so the pager repopulates from the new list.
     */
    public final void loadTypes() {
        String json = "{\"msglist\":[{\"name\":\"msg\",\"title\":\"消息\"}]}";
        JSONObject object = JsonUtils3.parseJsonObject(json, true);
        JSONArray datas = JsonUtils3.optJsonArray(object, "msglist");
        if (datas != null) {
            // If the array is missing, typeList keeps its initial empty list and the block below
            // is skipped.
            typeList = new Gson().fromJson(datas.toString(), new TypeToken<ArrayList<RankingListType>>() {}.getType());
        }
        if (typeList != null && typeList.size() > 0) {
            pagerAdapter.setTypeList(typeList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // With the single "msg" tab, position 0 fails the friend-name test and takes
                    // the else branch.
                    if (typeList != null && typeList.get(position) != null) {
                        RankingListType type = typeList.get(position);
                        // Friend tab: hide the right button while keeping its layout space, set
                        // currentType to 1 and clear the friend flag.
                        if (type != null && TextUtil2.isNotEmpty(type.getName())
                                && friendTabName.equals(type.getName())) {
                            rightButton.setVisibility(View.INVISIBLE);
                            currentType = 1;
                            PrefsUtils.putBoolean("msg.new.friend", false);
                            if (indicator != null) {
                                indicator.refresh();
                            }
                        } else {
                            // Any other tab counts as the message tab: the right button shows
                            // again and the message flag is cleared.
                            currentType = 0;
                            rightButton.setVisibility(View.VISIBLE);
                            PrefsUtils.putBoolean("msg.new.msg", false);
                            if (indicator != null) {
                                indicator.refresh();
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            indicator.refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        if (LocaleTextProvider.appMode == 0) {
            setTheme(R.style.Theme_NewMessageListActivity);
        } else {
            setTheme(R.style.Theme_NearByNewListActivityMajia);
        }
        setContentView(R.layout.chat_stranger_recent_message_new_layout);
        setRootViewFitsSystemWindows(false);
        // Tinting is turned off before adjustStatusBar, which reads that setting.
        getSystemBarTintManager().setStatusBarTintEnabled(false);
        adjustStatusBar();
        // initView must run before loadTypes, which uses the pagerAdapter, viewPager and indicator
        // created there.
        initView();
        loadTypes();
        // Listens for a new-fan event and a chat count refresh for as long as the activity exists;
        // onDestroy unregisters the same receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.MSG_MAINTAB_NEW_RED_FANS);
        filter.addAction(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is set to null after unregistering, so a later pass skips unregistering it
        // again.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds one fragment per tab type through BasePagerFragment.newInstance and uses each type's
     * title as the page title.
     */
    public class RecentStrangerPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        public RecentStrangerPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, RankingListType type) {
            Bundle bundle = new Bundle();
            List<RankingListType> subrank = type.getSubrank();
            Class fragmentClass;
            // A type with sub-ranks becomes a SubDynamicFragment carrying the whole type as a
            // Serializable. Otherwise the tab name is passed under "findTypeName", and "friend"
            // selects RecentFriendFragment while any other name selects RecentStrangerMsgFragment.
            if (subrank != null && !subrank.isEmpty()) {
                bundle.putSerializable("key_dynamic_type", type);
                fragmentClass = SubDynamicFragment.class;
            } else {
                String tab = type.getName();
                bundle.putString("findTypeName", tab);
                if (friendTabName.equals(tab)) {
                    fragmentClass = RecentFriendFragment.class;
                } else {
                    fragmentClass = RecentStrangerMsgFragment.class;
                }
            }
            // The last argument is true only for the first page.
            return BasePagerFragment.newInstance(activity, fragmentClass, bundle, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType type) {
            return type.getTitle();
        }
    }

    /**
     * Each event sets the flag for the tab that is not currently shown: a new-fan event on the
     * message tab (currentType 0) raises "msg.new.friend", and a message count refresh on the
     * friend tab (currentType 1) raises "msg.new.msg". An event that arrives while its own tab is
     * shown changes nothing.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.MSG_MAINTAB_NEW_RED_FANS.equals(intent.getAction())) {
                if (currentType == 0) {
                    PrefsUtils.putBoolean("msg.new.friend", true);
                    if (indicator != null) {
                        indicator.refresh();
                    }
                }
            } else if (BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT.equals(intent.getAction())) {
                if (currentType == 1) {
                    PrefsUtils.putBoolean("msg.new.msg", true);
                    if (indicator != null) {
                        indicator.refresh();
                    }
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // 事件方法
    @Override
    public void onClick(View v) {
        // The left button finishes the screen; the right one only sends
        // MSG_ALL_IGNORE_STRANGER_CHAT_LIST and leaves the handling to whatever receives it.
        int id = v.getId();
        if (id == R.id.button_left) {
            finish();
        } else if (id == R.id.button_right) {
            sendBroadcast(new Intent(BroadcastActions.MSG_ALL_IGNORE_STRANGER_CHAT_LIST));
        }
    }
}
