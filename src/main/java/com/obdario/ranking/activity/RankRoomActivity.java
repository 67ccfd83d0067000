/*
 * Shows a room's ranking as a tab strip over a ViewPager of BaseRankFragment pages, with one page
 * per CustomTabItem from the "KEY_TABS" extra, and every page also gets the "KEY_ROOM_ID" value.
 * onCreate binds the views and then calls initTabLayout before setupTabs, because both setupTabs
 * and setupTabItems use the tabLayout field that initTabLayout assigns. Ranking scroll events fade
 * the title bar from transparent to white. The two color fields are shared by applyTabStyle,
 * updateTabColors and the tab listener, so tabs only pick up a new color when one of those runs.
 */
package com.obdario.ranking.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.misadex.AppEnv;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ObjectUtils;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.StatusBarUtil;
import com.misadex.TypeMarker2;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.makx.liv.R;
import com.obdario.ranking.fragment.BaseRankFragment;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@TypeMarker2
@Route(path = "/app/RankRoomActivity")
public class RankRoomActivity extends BaseRankActivity {

    // 房间id
    public String roomId;

    public RelativeLayout titleBarLayout;
    public LinearLayout returnLayout;
    public LinearLayout helpLayout;
    public ImageView returnIcon;
    public ImageView helpIcon;
    public RensaVioTabLayout tabLayout;
    public ViewPager viewPager;
    public View statusBarView;

    /**
     * Selected tab text color: white while the title bar is transparent, and dark grey once the
     * scroll offset passes 50.
     */
    @ColorInt
    public int selectedTextColor = Color.parseColor("#ffffff");
    /**
     * The 0x99 alpha gives about 60% white for unselected tabs over the transparent bar.
     */
    @ColorInt
    public int unselectedTextColor = Color.parseColor("#99FFFFFF");

    public TabLayout.OnTabSelectedListener tabSelectedListener;

    public TabPagerAdapter tabPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place while the base activity's onCreate
        // runs.
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_rank_index);
        setRootViewFitsSystemWindows(false);

        StatusBarUtil.setStatusBarTransparent(this);

        roomId = getIntent().getStringExtra("KEY_ROOM_ID");

        statusBarView = findViewById(R.id.statusBarTintView);
        titleBarLayout = (RelativeLayout) findViewById(R.id.layoutTitleBar);
        // Adds the status bar height to the layout's own height for this placeholder, so the title
        // bar below it is not drawn under the transparent status bar.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height += DeviceUtils2.getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);
        
        returnLayout = (LinearLayout) findViewById(R.id.layoutReturn);
        returnIcon = (ImageView) findViewById(R.id.ivReturn);
        helpIcon = (ImageView) findViewById(R.id.ivHelp);
        helpLayout = (LinearLayout) findViewById(R.id.layoutHelp);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        initTabLayout();

        List<CustomTabItem> serializableExtra = (List<CustomTabItem>) getIntent().getSerializableExtra("KEY_TABS");
        setupTabs(serializableExtra);

    }
    
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        switch (eventMessage.getKey()) {
            case "EVENT_CODE_0034"://排行榜滑动
                // The value must be an Integer scroll offset; the cast unboxes it and throws for
                // any other type or for null.
                int scolly = (int) eventMessage.getValue();
                // Because of Math.abs, this branch runs only at offset 0. It shows a transparent
                // bar, the white help icon and white tab colors, and updateTabColors then applies
                // those colors to the tabs.
                if (Math.abs(scolly) <= 0) {
                    titleBarLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    helpIcon.setImageResource(R.drawable.ms_selector_help_white);
                    selectedTextColor = Color.parseColor("#ffffff");
                    unselectedTextColor = Color.parseColor("#99FFFFFF");
                    updateTabColors();
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices
                    // get a black strip behind the status icons instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        statusBarView.setBackgroundColor(getResources().getColor(R.color.common_transparent));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        statusBarView.setBackgroundResource(R.color.black);
                    }
                } else if (Math.abs(scolly) <= 50) {
                    // Alpha grows linearly with the offset. At 25 it is 25 / 50 * 255 = 127.5,
                    // truncated to 127, so the bar is about half opaque; at 50 it reaches 255. Tab
                    // colors and the status bar stay as they were in this band.
                    float a = ((Math.abs(scolly)) / 50f) * 255;
                    titleBarLayout.setBackgroundColor(Color.argb((int) a, 255, 255, 255));
                    returnIcon.setImageResource(R.drawable.ms_selector_return_icon_white_small);
                    helpIcon.setImageResource(R.drawable.ms_selector_help_white);
                } else {
                    // Past 50 the bar is opaque white, so the icons switch to black and both tab
                    // colors become the same grey. Selected and unselected tabs then differ only
                    // by the size and weight set in applyTabStyle.
                    titleBarLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    returnIcon.setImageResource(R.drawable.ms_selector_return_icon_black_small);
                    helpIcon.setImageResource(R.drawable.ms_selector_help_black);
                    selectedTextColor = Color.parseColor("#ff333333");
                    unselectedTextColor = Color.parseColor("#ff333333");
                    updateTabColors();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        statusBarView.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        statusBarView.setBackgroundResource(R.color.black);
                    }
                }
                break;
        }
    }

    /**
     * 更新Tab颜色
     */
    public final void updateTabColors() {

        // Each tab's color follows the selected flag that applyTabStyle stored on its custom view;
        // tabs without a CustomTabItemView are skipped.
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab.getCustomView() instanceof CustomTabItemView) {
                CustomTabItemView customTabView = (CustomTabItemView) tab.getCustomView();
                if (customTabView.isSelect()) {
                    customTabView.getTv_title().setTextColor(selectedTextColor);
                } else {
                    customTabView.getTv_title().setTextColor(unselectedTextColor);
                }
            }
        }
    }

    public final void setupTabs(List<CustomTabItem> typeList) {
        // The adapter must be attached before setupWithViewPager, which builds one tab per page.
        // Passing false stops the tabs being rebuilt when the adapter changes, so the custom views
        // added by setupTabItems stay in place.
        tabPagerAdapter = new TabPagerAdapter(this);
        tabPagerAdapter.setTypeList(typeList);
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager, false);
        setupTabItems(typeList);
    }

    public final void initTabLayout() {
        tabLayout = (RensaVioTabLayout) findViewById(R.id.rensavioTabLayout);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        tabLayout.setSelectedTabIndicator(R.drawable.common_tablayout_indicator);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.common_white));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.common_transparent)));
    }

    public final void setupTabItems(List<CustomTabItem> typeList) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(AppEnv.appContext, 68), DensityUtils.dpToPx(AppEnv.appContext, 40));

        // Only a list of exactly one item hides the indicator; a null or empty list skips this
        // check.
        if (ObjectUtils.isNotEmpty(typeList) && typeList.size() == 1) {
            //只有一个Tab的时候，需要要把Tab下划线隐藏
            tabLayout.setSelectedTabIndicatorHeight(0);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        // Each tab whose index exists in typeList gets a fresh CustomTabItemView with that entry's
        // title. Tab 0 is styled as selected to match the ViewPager's starting page.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (typeList.size() > i) {
                CustomTabItemView customTabView = new CustomTabItemView(this);
                customTabView.getTv_title().setText(typeList.get(i).getTitle());
                tab.setCustomView(customTabView);
            }

            if (tab.getCustomView() instanceof CustomTabItemView) {
                CustomTabItemView customTabView = (CustomTabItemView) tab.getCustomView();
                if (i == 0) {
                    applyTabStyle(customTabView, selectedTextColor, true);
                } else {
                    applyTabStyle(customTabView, unselectedTextColor, false);
                }
            }
        }

        // On a selection change, the new tab gets selectedTextColor at 20dp bold and the old one
        // gets unselectedTextColor at 15dp normal, using whatever colors the scroll handler last
        // set. Reselecting a tab does nothing.
        if (tabSelectedListener == null) {
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                        applyTabStyle((CustomTabItemView) tab.getCustomView(), selectedTextColor, true);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                        applyTabStyle((CustomTabItemView) tab.getCustomView(), unselectedTextColor, false);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        }

        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Also stores isSelect on the view, which is the flag updateTabColors reads; font padding is
     * turned off in both states.
     */
    public final void applyTabStyle(CustomTabItemView tab, @ColorInt int color, boolean isSelect) {
        tab.getTv_title().setTextColor(color);
        tab.setSelect(isSelect);
        if (isSelect) {
            tab.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            tab.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab.getTv_title().setIncludeFontPadding(false);
        } else {
            tab.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tab.getTv_title().setIncludeFontPadding(false);
            tab.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    public class TabPagerAdapter extends BaseFragmentPagerAdapter<CustomTabItem> {

        public TabPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, CustomTabItem data) {
            // The tab item's name goes under "KEY_TYPE" together with the room id, and the last
            // argument to newInstance is true only for the first page.
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TYPE", data.getName());
            bundle.putString("KEY_ROOM_ID", roomId);
            return BasePagerFragment.newInstance(activity, BaseRankFragment.class, bundle, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, CustomTabItem data) {
            return data.getTitle();
        }
    }
}
