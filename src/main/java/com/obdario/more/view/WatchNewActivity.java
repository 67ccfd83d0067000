/*
 * Hosts a two-tab pager of guarding pages: "myWatch" shows MyWatchFrament and "watchMe" shows
 * WatchMeFrament, with the tabs in the CommonTitleView tab layout. onCreate sets the theme and
 * layout, wires the title buttons, finds the pager, builds the tabs and registers a broadcast
 * receiver that onDestroy unregisters. setupTabs needs both titleView from initTitle and pager
 * from initView, so those must run first. The opening tab depends on the user's gender.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.more.view.fragment.MyWatchFrament;
import com.obdario.more.view.fragment.WatchMeFrament;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.misadex.CallActionConstants;
import com.misadex.AccostRepository;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;

import java.util.ArrayList;
import java.util.List;
import com.misadex.CommonUtils;

public class WatchNewActivity extends BaseFragmentActivity implements View.OnClickListener {

    public ViewPager pager;
    public CommonTitleView titleView;
    public WatchPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.Theme_LiveMainListActivity);
        setContentView(R.layout.activity_watch_new);
        initTitle();
        // When auto login is off, the root stops fitting system windows and status-bar tint is
        // turned off. The placeholder view then gets the status-bar height only if the tint
        // manager still reports tint enabled, and 0 otherwise.
        if (!AppConfig.autoLoginEnabled) {
            setRootViewFitsSystemWindows(false);
            getSystemBarTintManager().setStatusBarTintEnabled(false);
            View statusBarTintView = findViewById(R.id.statusBarTintView);
            ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
            layoutParams.height = getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0;
            statusBarTintView.setLayoutParams(layoutParams);
        }
        initView();
        setupTabs();
        registerBroadcast();
        // The page listener only logs the selected position.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppLogs.e("Alex_", "position==" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Receives the DYNAMIC_MAINTAB_NEW_RED action that registerBroadcast subscribes to, and
     * ignores null intents.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(CallActionConstants.DYNAMIC_MAINTAB_NEW_RED)) {
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is cleared after it is unregistered, so a second call here skips
        // unregisterReceiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * The left icon closes the screen. The right icon opens SetHelpActivity, and adds a "url"
     * extra only when the watch help URL is non-empty.
     */
    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTab_layout().setVisibility(View.VISIBLE);
        //左
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //右
        titleView.getIv_right().setVisibility(View.VISIBLE);
        titleView.getIv_right().setImageResource(R.drawable.mywallet_question_bg);

        titleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WatchNewActivity.this, SetHelpActivity.class);
                String url = ApplicationBase.getAfterBean().getWatch_help_url();
                if (StringUtils2.isNotEmpty(url)) {
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            }
        });
    }


    public final void initView() {
        pager = (ViewPager) findViewById(R.id.pager_find);
    }

    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CallActionConstants.DYNAMIC_MAINTAB_NEW_RED);
        registerReceiver(receiver, intentFilter);
    }

    public final void setupTabs() {
        // In this class receiver is cleared only in onDestroy, so during onCreate it is still set
        // and the tabs get built.
        if (receiver == null) {
            return;
        }
        List<LiveRankingListType> typeList = new ArrayList<>();
        // The first field of each type is the key that createFragment checks, and the second is
        // the tab title. Index 0 is "myWatch" and index 1 is "watchMe".
        LiveRankingListType wantedTab = new LiveRankingListType("myWatch", "我守护");
        typeList.add(wantedTab);
        LiveRankingListType hotTab = new LiveRankingListType("watchMe", "守护我");
        typeList.add(hotTab);
        pagerAdapter = new WatchPagerAdapter(this);
        pagerAdapter.setTypeList(typeList);
        pager.setAdapter(pagerAdapter);
        titleView.getTab_layout().setupWithViewPager(pager);
        ImageView iv_to_un_read_here = new ImageView(this);
        iv_to_un_read_here.setId(R.id.iv_return_dynamic);
        iv_to_un_read_here.setImageResource(R.drawable.selector_return_icon);
        iv_to_un_read_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CommonUtils.setupTabItems(this, titleView, typeList);
        selectDefaultPage();
    }

    /**
     * Gender "1" opens page 0 ("myWatch") and "2" opens page 1 ("watchMe"). Any other value, null
     * included, leaves the pager on its default page.
     */
    public final void selectDefaultPage() {
        String gender = ApplicationBase.getUserInfo().getGender();
        if ("1".equals(gender)) {
            pager.setCurrentItem(0);
        } else if ("2".equals(gender)) {
            pager.setCurrentItem(1);
        }
    }

    public class WatchPagerAdapter extends BaseFragmentPagerAdapter<LiveRankingListType> {

        /**
         * 初始化Pager
         *
         * @param activity
         */
        public WatchPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, LiveRankingListType typeItem) {
            Bundle args = new Bundle();
            Class clazz = WatchMeFrament.class;
            String type = typeItem.getName();
            if ("myWatch".equals(type)) {
                clazz = MyWatchFrament.class;
            }
            return BasePagerFragment.newInstance(activity, clazz, args, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, LiveRankingListType typeItem) {
            // Returns the display string, e.g. "我守护" for position 0.
            return typeItem.getTitle();
        }
    }
}
