/*
 * Shows the sub-rankings of one ranking type as swipeable tabs. onCreate copies the sub-rank list
 * from the "rankingType" argument and builds the pager adapter over it. onCreateView binds that
 * adapter to the ViewPager and tab indicator once, then reuses the cached root on later calls.
 * When this fragment's own page visibility changes, it passes the new state on to the child page
 * currently shown.
 */
package com.obdario.ranking.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.family.fragment.FamilyListFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SubRankFragment extends BasePagerFragment {

    public View rootView;
    public TabPageIndicator tabIndicator;
    public ViewPager viewPager;

    /**
     * 定义一个PagerAdapter用于为viewPager对象提供页面
     */
    public SubRankFragment.RankingPagerAdapter adapter;

    /**
     * The same list object is given to the adapter through setTypeList, so it must be filled
     * before the pager is bound; it stays empty when the argument is missing or has no sub-ranks.
     */
    public List<RankingListType> rankingTypes = new ArrayList<RankingListType>();


    /**
     * Static nested class, so it keeps no implicit reference to the enclosing fragment.
     */
    public static class RankingPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        public RankingPagerAdapter(FragmentActivity c, FragmentManager fm) {
            super(c, fm);
        }

        @Override
        public Fragment createFragment(int position, RankingListType info) {
            Bundle args = new Bundle();
            String rankingTypeName = info.getName();

            args.putString("rankingTypeName", rankingTypeName);

            Class cls = null;
            if ( rankingTypeName.startsWith("love") ) {
                cls = LoveRankingListFragment.class;
            } else if (!TextUtils.isEmpty(rankingTypeName) && rankingTypeName.startsWith("family_list_")) {
                args.putString("type", rankingTypeName);
                // Family pages are built with Fragment.instantiate instead of
                // BasePagerFragment.newInstance, and they also receive the full name under the
                // "type" key.
                return Fragment.instantiate(activity, FamilyListFragment.class.getName(), args);
            }
            else {
                cls = RankingListFragment.class;
            }

            // The last argument is true only for the first tab, position 0.
            return BasePagerFragment.newInstance(activity, cls, args, position ==0);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType info) {
            return info.getTitle();
        }
    }

    /* (non-Javadoc)
     * @see com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment#onPageVisibilityChanged(boolean, boolean)
     */
    @Override
    public void onPageVisibilityChanged(boolean isFirst, boolean isVisibleToUser) {
        // With no tabs the adapter has no item to look up, so nothing is forwarded.
        if (rankingTypes.isEmpty()) {
            return;
        }

        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        // Only a child that is a BasePagerFragment and already resumed is told; other children are
        // skipped.
        if (fragment instanceof BasePagerFragment && fragment.isResumed() ) {
            ((BasePagerFragment)fragment).setPageVisible( isVisibleToUser );
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RankingListType intentRankingType = (RankingListType) getArguments().getSerializable("rankingType");
        if (intentRankingType != null) {
            List<RankingListType> subrank = intentRankingType.getSubrank();
            if (subrank != null && !subrank.isEmpty()) {
                rankingTypes.addAll( subrank);
            }
        }

        // The child fragment manager ties the tab pages to this fragment's lifecycle, not to the
        // activity's.
        adapter = new SubRankFragment.RankingPagerAdapter(getActivity(), getChildFragmentManager());
        adapter.setTypeList(rankingTypes);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view tree and its pager bindings are created only once; later calls return the
        // cached root.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_sub_rank, container, false);

            viewPager = (ViewPager) rootView.findViewById(R.id.pager);
            viewPager.setAdapter(adapter);

            /**
             * 定义一个TabPageIndicator，它是一个起到指示页面器皿的作用
             */
            tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);

            // Bind the viewpager's content with tabPageIndicator bar.
            tabIndicator.setViewPager(viewPager);
            // Page changes reported by the indicator go to a RealVisibleOnPageChangeListener built
            // over the same adapter.
            tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(adapter));

        } else {
            //把当前View从其父组件中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

}
