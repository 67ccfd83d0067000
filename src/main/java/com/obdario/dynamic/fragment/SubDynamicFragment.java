/*
 * Hosts a tabbed pager of DynamicListFragment pages, one per sub-type of the RankingListType
 * passed in the arguments. The adapter is built in onCreate, so it outlives view recreation, and
 * onCreateView attaches it to the pager and the tab indicator. When this page's visibility
 * changes, the change is passed on to the child page that is current, so each list knows when it
 * is really on screen.
 */
package com.obdario.dynamic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SubDynamicFragment extends BasePagerFragment {
    public ViewPager viewPager;
    public TabPageIndicator tabIndicator;
    public DynamicPagerAdapter pagerAdapter;
    public List<RankingListType> rankingTypes = new ArrayList<>();

    @Override
    public void onPageVisibilityChanged(boolean visible, boolean realVisible) {
        // With no sub-types the adapter has no pages, so there is no current item to notify.
        if (rankingTypes.isEmpty()) {
            return;
        }
        Fragment rankingListFg = pagerAdapter.getItem(viewPager.getCurrentItem());
        // Only a resumed child is told; a page that is still being created gets no call.
        if (rankingListFg.isResumed()) {
            ((BasePagerFragment) rankingListFg).setPageVisible(realVisible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type or an empty sub-list leaves rankingTypes empty, which makes the pager
        // blank and the visibility callback a no-op.
        RankingListType item = (RankingListType) getArguments().getSerializable("key_dynamic_type");
        if (item != null) {
            List<RankingListType> temp = item.getSubrank();
            if (temp != null && !temp.isEmpty()) {
                rankingTypes.addAll(temp);
            }
        }
        pagerAdapter = new DynamicPagerAdapter(getActivity(), getChildFragmentManager());
        pagerAdapter.setTypeList(rankingTypes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sub_rank, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));
        return rootView;
    }

    public static class DynamicPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        /**
         * Static, so every adapter instance shares it for the life of the process; it is not reset
         * per fragment.
         */
        public static boolean firstLoad = false;

        public DynamicPagerAdapter(FragmentActivity activity, FragmentManager fm) {
            super(activity, fm);
        }

        @Override
        public Fragment createFragment(int position, RankingListType content) {
            Bundle bundle = new Bundle();
            bundle.putString("dynamicTypeName", content.getName());
            // Only the first page ever created gets selected as true. The first call sees
            // firstLoad false, yields true and sets the flag, so every later call, in this adapter
            // or any other, yields false.
            boolean selected = !firstLoad;
            firstLoad = true;
            return BasePagerFragment.newInstance(activity, DynamicListFragment.class, bundle, selected);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType content) {
            return content.getTitle();
        }
    }
}
