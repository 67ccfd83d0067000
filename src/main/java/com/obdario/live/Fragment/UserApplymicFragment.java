/*
 * Builds a tabbed panel for a live room whose pages come from a pager adapter keyed by
 * RankingListType entries. onCreate reads the anchor id, room id and starting page index from the
 * fragment arguments. onCreateView inflates the layout and wires the pager, tab indicator and
 * buttons, then initTabs supplies the single apply tab. The adapter creates each page fragment on
 * demand, putting the room and anchor ids in its arguments and handing the mic handler to
 * ApplymicUserFragment pages.
 */
package com.obdario.live.Fragment;


import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.views.fragments.SubRankFragment;
import com.obdario.view.pager.BaseFragmentStatePagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnStatePageChangeListener;
import com.misadex.CheckListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户抢上麦列表
 */
public class UserApplymicFragment extends BaseFragment {

    public View                                           rootView;
    public ViewPager                                      pager;
    public TabPageIndicator tabIndicator;
    public ApplymicPagerAdapter                             adapter;
    public String                                         anchorId, roomId;
    public int                                          index;
    public LinearLayout orderLayout, titleLayout;
    public TextView rightButton;

    /**
     * Handler passed on to ApplymicUserFragment pages. It is read once, when the adapter is built
     * in onCreateView, so setMicHandler must be called before that for the pages to receive it.
     */
    public CheckListener micHandler;

    public void setMicHandler(CheckListener micHandler) {
        this.micHandler = micHandler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before the fragment is created, because getString is called on the
        // bundle directly. A missing index yields 0, which keeps the pager on its first page.
        Bundle bundle = getArguments();
        anchorId = bundle.getString("liveAnchorId");
        roomId = bundle.getString("liveRoomId");
        index = bundle.getInt("index");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_applymic_list, container, false);

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        rightButton = (TextView) rootView.findViewById(R.id.tv_live_userlist_right);
        // Opens CarStoreActivity only while the fragment is attached to an activity; once
        // getActivity returns null, the tap does nothing.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CarStoreActivity.class);
                    getActivity().startActivity( intent);
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The shop button is hidden on the page at position 1 and shown on every other
                // page.
                if (position == 1) {
                    rightButton.setVisibility(View.GONE);
                } else {
                    rightButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleLayout.setVisibility(View.GONE);

        // The adapter must exist before initTabs runs, because initTabs hands it the tab list. The
        // mic handler value captured here is what every later page receives.
        adapter = new ApplymicPagerAdapter(getActivity(), anchorId, roomId, micHandler);
        pager.setAdapter(adapter);
        tabIndicator.setViewPager(pager);
        // Page changes reported by the indicator are routed through a listener built around the
        // adapter.
        tabIndicator.setOnPageChangeListener(new RealVisibleOnStatePageChangeListener(adapter));
        initTabs();

        orderLayout = (LinearLayout) rootView.findViewById(R.id.live_userorder_layout);
        // An empty click listener still makes the layout clickable, so taps on it are consumed
        // rather than reaching views behind it.
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rootView;
    }

    public final void initTabs() {
        List<RankingListType> typeList=new ArrayList<RankingListType>();
        RankingListType applymic=new RankingListType("apply","连麦");
        typeList.add(applymic);
        tabIndicator.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
        // Setting the adapter again after the type list changes makes the pager rebuild its pages
        // from the new list. The indicator is refreshed last so that its tabs match the pages.
        adapter.setTypeList(typeList);
        pager.setAdapter(adapter);
        // Only a positive index moves the pager; with 0 it stays on the first page.
        if(index > 0){
            pager.setCurrentItem(index);
        }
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

    /**
     * Turns each RankingListType into a page fragment, carrying the room and anchor ids given at
     * construction.
     */
    public static class ApplymicPagerAdapter extends BaseFragmentStatePagerAdapter<RankingListType> {
        public String anchorId, roomId;
        public CheckListener micHandler;

        public ApplymicPagerAdapter(FragmentActivity activity, String anchorId, String roomId, CheckListener micHandler) {
            super(activity);
            this.anchorId = anchorId;
            this.roomId = roomId;
            this.micHandler = micHandler;
        }

        @Override
        public Fragment createFragment(int position, RankingListType rankingType) {
            Class<? extends Fragment> fragmentClass = null;
            Bundle args = new Bundle();
            // A type with a non-empty subrank list becomes a SubRankFragment that receives the
            // whole type. Otherwise the type name picks the page: "apply" gives
            // ApplymicUserFragment with from 3 and jspk 0, and "user" gives LiveUserFragment with
            // from 4.
            if (rankingType.getSubrank() != null && !rankingType.getSubrank().isEmpty()) {
                args.putSerializable("rankingType", rankingType);
                fragmentClass = SubRankFragment.class;
            } else {
                String type = rankingType.getName();

                if ("user".equals(type)) {
                    fragmentClass = LiveUserFragment.class;
                    args.putString("liveRoomId", roomId);
                    args.putInt("from", 4);
                } else if ("apply".equals(type)) {
                    fragmentClass = ApplymicUserFragment.class;
                    args.putString("liveRoomId", roomId);
                    args.putString("liveAnchorId", anchorId);
                    args.putInt("from", 3);
                    args.putInt("jspk", 0);
                }
            }
            // The last argument is true only for the page at position 0. The handler is attached
            // only when the created fragment is an ApplymicUserFragment.
            Fragment fragment = BasePagerFragment.newInstance(activity, fragmentClass, args, position == 0);
            if (fragment instanceof ApplymicUserFragment)
                ((ApplymicUserFragment) fragment).setCallback(micHandler);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType item) {
            // Tab text is the title stored in the type entry, so the apply tab shows the second
            // constructor argument used in initTabs.
            return item.getTitle();
        }
    }

}
