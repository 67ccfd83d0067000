/*
 * Shows a day, week and month ranking panel for one user, with one pager page per period. onCreate
 * takes the user id from the arguments, then onCreateView wires the pager and tab indicator to an
 * OrderPagerAdapter, and initTabs supplies the three period types. Each page is a
 * UserOrderListFragment that receives the period name and the user id, unless the type carries
 * sub-ranks, in which case a SubRankFragment is used instead. Tapping the order layout broadcasts
 * a close notice.
 */
package com.obdario.live.Fragment;


import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.views.fragments.SubRankFragment;
import com.obdario.view.pager.BaseFragmentStatePagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnStatePageChangeListener;
import com.misadex.CallActionConstants;

import java.util.ArrayList;
import java.util.List;

public class UserOrderFragment extends BaseFragment {

    public View                                           rootView;
    public ViewPager                                      pager;
    public TabPageIndicator tabIndicator;
    public OrderPagerAdapter adapter;
    public String                                         userId;
    public LinearLayout orderLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be present before onCreate. The user id read here is handed to the
        // adapter in onCreateView.
        Bundle bundle = getArguments();
        userId = bundle.getString("liveUserId");
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_orderlist, container, false);

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);

        // The adapter must be set before initTabs runs, because initTabs installs the type list on
        // it.
        adapter = new OrderPagerAdapter(getActivity(), userId);
        pager.setAdapter(adapter);
        tabIndicator.setViewPager(pager);
        tabIndicator.setOnPageChangeListener(new RealVisibleOnStatePageChangeListener(adapter));
        initTabs();

        orderLayout = (LinearLayout) rootView.findViewById(R.id.live_userorder_layout);
        // A tap sends a CLOSE_NOTICE broadcast with index 15 through the application instance, not
        // through this fragment's activity.
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CallActionConstants.CLOSE_NOTICE);
                intent.putExtra("index", 15);
               ApplicationBase.instance.sendBroadcast(intent);

            }
        });

        return rootView;
    }

    public final void initTabs() {
        List<RankingListType> typeList=new ArrayList<RankingListType>();
        // The first argument becomes the page's liveOrderTypeName and the second its tab title.
        // List order fixes tab order, so day is page 0.
        RankingListType day=new RankingListType("day","日榜");
        RankingListType week=new RankingListType("week","周榜");
        RankingListType month=new RankingListType("month","月榜");
        typeList.add(day);
        typeList.add(week);
        typeList.add(month);
        tabIndicator.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
        adapter.setTypeList(typeList);
        // Resetting the adapter after setTypeList rebuilds the pages. No starting index is
        // applied, so the pager opens on the day tab.
        pager.setAdapter(adapter);
        tabIndicator.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * No-op: this panel does no work on visibility changes or lazy load.
     */
    @Override
    public void
    onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onLazyLoad() {

    }

    public static class OrderPagerAdapter extends BaseFragmentStatePagerAdapter<RankingListType> {
        public String userId;

        /**
         * Stores the user id that every page without sub-ranks receives.
         */
        public OrderPagerAdapter(FragmentActivity activity, String userId) {
            super(activity);
            this.userId = userId;
        }

        @Override
        public Fragment createFragment(int position, RankingListType rankingType) {
            Class<? extends Fragment> fragmentClass = null;
            Bundle args = new Bundle();
            // A non-empty subrank list sends the whole type to SubRankFragment. Otherwise the type
            // name, such as "week", and the user id go to UserOrderListFragment.
            if (rankingType.getSubrank() != null && !rankingType.getSubrank().isEmpty()) {
                args.putSerializable("rankingType", rankingType);
                fragmentClass = SubRankFragment.class;
            } else {
                args.putString("liveOrderTypeName", rankingType.getName());
                args.putString("liveUserId",  userId);

                fragmentClass = UserOrderListFragment.class;
            }
            // The last argument is true only for the page at position 0.
            return BasePagerFragment.newInstance(activity, fragmentClass, args, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType item) {
            // Tab text is the title stored in the type entry, e.g. the second argument given for
            // day, week or month in initTabs.
            return item.getTitle();
        }
    }

}
