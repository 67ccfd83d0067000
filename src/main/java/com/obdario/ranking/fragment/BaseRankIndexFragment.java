/*
 * Hosts a tabbed pager of rank lists for one parent rank type. onCreate reads the parent type, the
 * name of the tab to open first and the sub-rank list from the arguments. onCreateView builds one
 * tab per sub-rank, picks the matching start index, and attaches RankPagerAdapter, which creates a
 * child fragment for each tab. The tab bar and the ViewPager keep each other in step through two
 * listeners, and becoming visible broadcasts the parent type on the event bus.
 */
package com.obdario.ranking.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.rensavio.obdario.commonlibrary.view.tablayout.TabSelectLayout;
import com.misadex.AppLog;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ListUtil;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;
import com.makx.liv.R;
import com.obdario.ranking.bean.RankTypeMessageBean;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

@TypeMarker2
public class BaseRankIndexFragment extends BasePagerFragment {

    private ViewPager               viewPager;
    private TabSelectLayout             tabLayout;
    /**
     * Sub-ranks of the RankingListType passed under KEY_DATA. It stays null when that argument is
     * absent, and buildTabs then replaces it with an empty list.
     */
    private List<RankingListType>   rankTypes;
    private String                  type,childTabName;
    /**
     * Index of the tab selected first; it stays at 0 unless a sub-rank's name equals childTabName.
     */
    private int                     tabIndex;
    private RankPagerAdapter pagerAdapter;

    public BaseRankIndexFragment() {
        Color.parseColor("#ffffff");
        Color.parseColor("#99FFFFFF");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("KEY_TYPE");
            childTabName = getArguments().getString("KEY_TAB_NAME_OF_CHILD");
            RankingListType rankingListType = (RankingListType) (getArguments().getSerializable("KEY_DATA"));
            if(rankingListType != null){
                rankTypes = rankingListType.getSubrank();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and tabs are built once per instance. On later calls, the cached root is detached
        // from its previous parent so it can be added again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.rank_fragment_base_rank_index, container, false);
            viewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
            // Must run before setupTabs, which uses both tabLayout and viewPager.
            initViewTabLayout(mRootView);
            // 初始化Tabs
            setupTabs(buildTabs());
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    private void initViewTabLayout(final View view) {
        tabLayout = (TabSelectLayout) view.findViewById(R.id.selectLayout);
        // Tab taps move the pager, and page changes move the tab highlight, so either control
        // drives the other.
        tabLayout.setTabSelectedListener(new TabSelectLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CustomTabItemView tab, int position) {
                // 直接用 ViewPager 切换
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppLog.debugTag(TAG, "POSITION:" + position);
                tabLayout.updateSelectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Picks the tab bar icon from the parent type given in the arguments; "videoroom", any unknown
     * type and null all get the default icon.
     */
    public final int getTabIcon(String type) {
        if("love_new".equals(type)){
            return R.drawable.rank_tab_love_new_normal;
        }else if("charm".equals(type)){
            return R.drawable.rank_tab_charm_normal;
        }else if("gift".equals(type)){
            return R.drawable.rank_tab_gift_normal;
        } else if("giftmale".equals(type)){
            return R.drawable.rank_tab_giftman_normal;
        }else if("soundsign".equals(type)){
            return R.drawable.rank_tab_soundsign_normal;
        }else if("family_list".equals(type)){
            return R.drawable.rank_tab_family_list_normal;
        }else if("tuhao".equals(type)){
            return R.drawable.rank_tab_tuhao_normal;
        }else if("videoroom".equals(type)){
        }
        return R.drawable.rank_tab_normal;
    }

    /**
     * Does nothing for an empty list, leaving the pager without an adapter. The adapter is set
     * before setCurrentItem so that the start index refers to existing pages. tabIndex is already
     * set at this point, because buildTabs runs while the argument is evaluated.
     */
    public final void setupTabs(List<CustomTabItem> tabTypes) {
        if(ListUtil.isEmpty(tabTypes)){
            return;
        }
        pagerAdapter = new RankPagerAdapter(getActivity(), getChildFragmentManager());
        pagerAdapter.setTypeList(tabTypes);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabs(tabTypes,tabIndex,getTabIcon(type));
        viewPager.setCurrentItem(tabIndex);
    }

    public final List<CustomTabItem> buildTabs() {
        if (ListUtil.isEmpty(rankTypes)) {
            rankTypes = new ArrayList<>();
        }
        List<CustomTabItem> list = new ArrayList<>();
        // Titles become tab labels, and names identify each page's rank type. If several names
        // equal childTabName, the last one wins.
        for (int i = 0; i < rankTypes.size(); i++) {
            CustomTabItem customTabItem = new CustomTabItem(rankTypes.get(i).getTitle());
            customTabItem.setName(rankTypes.get(i).getName());
            if(TextUtils.equals(childTabName,rankTypes.get(i).getName())){
                tabIndex = i;
            }
            list.add(customTabItem);
        }
        return list;
    }

    @Override
    @EventSubscriber
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        if ("rank_003".equals(event.getKey())) {
            RankTypeMessageBean message = (RankTypeMessageBean) event.getValue();
            AppLog.logDetail(TAG,"刷新图片","type:" + type);
            // type can be null here if no arguments were given; the matching
            // branch performs no action.
            if (TextUtils.equals(type, message.parentType)) {
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog.logDetail(TAG,"刷新图片","setUserVisibleHint type:" + type + ",isVisibleToUser:" + isVisibleToUser);
        // Each time this page becomes visible with a non-empty type, that type is sent under the
        // key "rank_004".
        if (isVisibleToUser && StringUtils2.isNotEmpty(type)) {
            EventBus2.getInstance().sendEvent(new EventMessage<>("rank_004", type));
        }
    }

    public class RankPagerAdapter extends BaseFragmentPagerAdapter<CustomTabItem> {

        public RankPagerAdapter(FragmentActivity activity, FragmentManager fragmentManager) {
            super(activity, fragmentManager);
        }

        @Override
        public Fragment createFragment(int position, CustomTabItem data) {
            // Each page gets its own sub-rank name as KEY_TYPE, and the parent type both as
            // KEY_PARENT_TYPE and inside the KEY_RANK object. The page class depends only on the
            // parent type: family_list, love_new and videoroom each have their own fragment, and
            // every other type uses RankNormalFragment.
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TYPE", data.getName());
            bundle.putString("KEY_PARENT_TYPE", type);
            RankingListType rankingListType = new RankingListType(data.getName(), "");
            rankingListType.setParentName(type);
            bundle.putSerializable("KEY_RANK", rankingListType);
            Class pageClass = RankNormalFragment.class;
            if("family_list".equals(type)){
                pageClass = RankFamilyFragment.class;
            }else if("love_new".equals(type)){
                pageClass = RankLoveFragment.class;
            }else if("videoroom".equals(type)){
                pageClass = RankVideoRoomFragment.class;
            }
            // The last argument is true only for the first page.
            return newInstance(activity, pageClass, bundle, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, CustomTabItem data) {
            return data.getTitle();
        }
    }

    @Override
    public void onPageVisibilityChanged(boolean visible, boolean firstVisibleToUser) {

    }

}
