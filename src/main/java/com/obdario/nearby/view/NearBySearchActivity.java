/*
 * Hosts the search screen as a pager of tabs under a common title bar. The simple search tab is
 * always present, and the advanced search tab is added only when search_enable is non-zero.
 * TypePagerAdapter turns each RankingListType into its fragment by matching the type name. The tab
 * views set up by CommonUtils.setupTabItems are then searched for the advanced tab's red dot. The
 * screen slides up on entry and down on exit.
 */
package com.obdario.nearby.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.misadex.CommonUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.PreferenceHelper;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.CustomTabItem;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.fragment.SearchLevelFragment;
import com.obdario.nearby.view.fragment.SearchSampleFragmentNew;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path with ARouter, so other code can open it by the path string.
 */
@Route(path = "/app/NearBySearchActivity")
public class NearBySearchActivity extends BaseFragmentActivity {

    public ViewPager             viewPager;
    public CommonTitleView       titleView;
    public TypePagerAdapter      pagerAdapter;
    public String                sampleSearchName         = "搜索";
    public String                sampleSearchTitle        = "搜索";
    public String                levelSearchName          = "高级搜索";
    public String                levelSearchTitle         = "高级搜索";
    public List<RankingListType> rankingTypes             = new ArrayList<>();


    @Override
    public void finish() {
        finishSuper();
        // Set right after finishing so this slide-down replaces the default closing transition.
        overridePendingTransition(0, R.anim.activity_up_to_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the slide-up replaces the default opening transition.
        overridePendingTransition(R.anim.activity_down_to_up, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_near_search);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#f6f6f6"));
        }

        titleView = findViewById(R.id.commonTitleView);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.common_selector_close_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close arrow sends EVENT_CODE_0005 with no payload before finishing, so
                // listeners for that code are notified while the screen is still open.
                EventMessage detailEvent = new EventMessage<>("EVENT_CODE_0005", null);
                EventSender.getInstance().sendEvent(detailEvent);
                finish();
            }
        });

        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new TypePagerAdapter(this);

        RankingListType sampleSearch = new RankingListType(sampleSearchName, sampleSearchTitle);
        rankingTypes.add(sampleSearch);

        if (ApplicationBase.getAfterBean().getSearch_enable() != 0) {//高级搜索
                RankingListType levelSearch = new RankingListType(levelSearchName, levelSearchTitle);
                rankingTypes.add(levelSearch);
        } else {
            //将指示器高度设置为0
            titleView.getTab_layout().setSelectedTabIndicatorHeight(0);
        }

        // Tabs are told apart only by type name, so sampleSearchName and levelSearchName must stay
        // different for the adapter and the red-dot lookup to pick the right tab.
        pagerAdapter.setTypeList(rankingTypes);
        viewPager.setAdapter(pagerAdapter);
        titleView.getTab_layout().setVisibility(View.VISIBLE);
        titleView.getTab_layout().setupWithViewPager(viewPager);

        // refreshRedPoint runs after this call, because getLevelRedPoint only finds a red dot on
        // tabs whose custom view is a CustomTabItem.
        CommonUtils.setupTabItems(this, titleView, rankingTypes);
        refreshRedPoint();
    }

    /**
     * Finds the index whose type name equals levelSearchName and returns that tab's red-dot image.
     * It returns null when the advanced tab was not added, the index is beyond the tab count or
     * the tab has no CustomTabItem view. If the name appeared twice, the later tab would win.
     */
    public final ImageView getLevelRedPoint() {
        ImageView iv_red_point = null;
        if (rankingTypes != null && rankingTypes.size() > 0) {
            for (int i = 0; i < rankingTypes.size(); i++) {
                RankingListType atype = rankingTypes.get(i);
                if (levelSearchName.equals(atype.getName())) {
                    if (titleView.getTab_layout().getTabCount() > i) {
                        TabLayout.Tab tab = titleView.getTab_layout().getTabAt(i);
                        if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItem) {
                            iv_red_point = ((CustomTabItem) tab.getCustomView()).getIv_red_point();
                        }
                    }

                }
            }
        }
        return iv_red_point;
    }

    public void refreshRedPoint() {

        // The flag defaults to true, so the red dot shows until something stores false under this
        // key.
        boolean search_level_first_point = PreferenceHelper.getInstance().getBoolean2("common_key_search_new_first_point", true);

        /**
         * 高级搜索 小红点
         */
        ImageView iv_red_point = getLevelRedPoint();
        if (iv_red_point != null) {
            iv_red_point.setVisibility(search_level_first_point ? View.VISIBLE : View.GONE);
        }
    }

    public class TypePagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        public TypePagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Each page carries its type name as findTypeName and is mapped to a fragment class by
         * that name; a name matching neither search type yields null. The last argument to
         * newInstance is true only for the first page.
         */
        @Override
        public Fragment createFragment(int position, RankingListType mType) {
            Bundle args = new Bundle();
            String typeName = mType.getName();

            args.putString("findTypeName", typeName);

            Class<?> cls = null;
            if (sampleSearchName.equals(typeName)) {
                cls = SearchSampleFragmentNew.class;
            } else if (levelSearchName.equals(typeName)) {
                cls = SearchLevelFragment.class;
            }

            if (cls != null) {
                return BasePagerFragment.newInstance(activity, cls, args, position == 0);
            }
            return null;
        }


        @Override
        public CharSequence getPageTitle(int position, RankingListType mType) {
            // Tab text comes from the type's title, not its name, so a title can change without
            // affecting the fragment mapping.
            return mType.getTitle();
        }

    }


}
