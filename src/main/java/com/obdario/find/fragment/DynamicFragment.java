/*
 * Builds a tabbed pager of dynamic feed pages from a list of RankingListType entries stored as
 * JSON under the "dynamiclist_type" preference. onCreate parses that list and builds the pager
 * adapter. onCreateView inflates the view once, joins the pager to the tab indicator and reuses
 * that root on later calls. A type with sub-ranks becomes a SubDynamicFragment, and any other type
 * becomes a DynamicListFragment keyed by its name. A receiver registered on first visibility
 * redraws the tabs whenever the red-dot broadcast arrives.
 */
package com.obdario.find.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.dynamic.fragment.DynamicListFragment;
import com.obdario.dynamic.fragment.SubDynamicFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;
import com.misadex.BroadcastActions;
import com.misadex.GsonHolder;
import com.misadex.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BasePagerFragment {

    public ViewPager viewPager;
    public RankingPagerAdapter pagerAdapter;
    public TabPageIndicator tabIndicator;
    public List<RankingListType> typeList = new ArrayList<>();
    public View rootView;
    /**
     * Records whether registerReceiver4 has run, since registration waits for first visibility and
     * onDestroy may come before it.
     */
    private boolean receiverRegistered;
    //收到广播后刷新标签栏
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Only the red-dot action leads to a redraw; tabIndicator is set in onCreateView,
            // which runs before the page can become visible and register this receiver.
            if (intent.getAction().equals(BroadcastActions.DYNAMIC_MAINTAB_NEW_RED)) {
                tabIndicator.refresh();
            }
        }
    };

    @Override
    public void onPageVisibilityChanged(boolean isFirstLoad, boolean isVisibleToUser) {
        if (isFirstLoad) {
            // Registered on first visibility rather than in onCreate; onDestroy unregisters it
            // only if it was registered.
            registerReceiver4();
        }
    }

    /**
     * 注册广播
     */
    public final void registerReceiver4() {
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(BroadcastActions.DYNAMIC_MAINTAB_NEW_RED);
        // Registered against the activity, so unregistering in onDestroy must use the same
        // activity.
        getActivity().registerReceiver(receiver, filter1);
        receiverRegistered = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String param = PrefsUtils.getString("dynamiclist_type", "");
        // The parsed list replaces the initial empty list and is handed to the adapter, which
        // makes one tab per entry.
        typeList = GsonHolder.gson.fromJson(param, new TypeToken<List<RankingListType>>() {
        }.getType());

        // Created in onCreate rather than onCreateView, so it lives as long as the fragment and
        // stays attached to the cached pager when the root view is reused.
        pagerAdapter = new RankingPagerAdapter(getActivity());
        pagerAdapter.setTypeList(typeList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != rootView) {// 如果rootview不为空，说明rootview已经初始化了，移除父节点然后返回它
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

        } else {// rootview为空时初始化rootview和view
            rootView = inflater.inflate(R.layout.fragment_sub_dynamic, container, false);
            viewPager = rootView.findViewById(R.id.pager_dynamic);
            viewPager.setAdapter(pagerAdapter);
            tabIndicator = rootView.findViewById(R.id.indicator_dynamic);
            tabIndicator.setViewPager(viewPager);
            // The indicator takes over as the pager's page-change listener, so page-change
            // callbacks are routed through it; the listener gets the adapter to reach the pages.
            tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));
            tabIndicator.refresh();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            getActivity().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Static, so the adapter holds no implicit reference to a DynamicFragment instance.
     */
    public static class RankingPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        public RankingPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int postion, RankingListType data) {
            Bundle bundle = new Bundle();
            List<RankingListType> subRanks = data.getSubrank();
            Class cls;
            // A non-null, non-empty sub-rank list selects SubDynamicFragment and passes the whole
            // entry: an entry with two sub-ranks gets a nested page, and one with none gets a
            // plain list.
            if (subRanks != null && !subRanks.isEmpty()) {
                bundle.putSerializable("key_dynamic_type", data);
                cls = SubDynamicFragment.class;
            } else {
                bundle.putString("dynamicTypeName", data.getName());
                cls = DynamicListFragment.class;
            }
            // The last argument is true only for the tab at position 0.
            return BasePagerFragment.newInstance(activity, cls, bundle, postion == 0);
        }

        @Override
        public CharSequence getPageTitle(int postion, RankingListType data) {
            // Tab labels come from each entry's title, while DynamicListFragment receives the
            // entry's name.
            return data.getTitle();
        }
    }

}
