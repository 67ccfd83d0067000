/*
 * Shows two tabbed pages of the same accost fragment, one built with "melike" (the initiated tab)
 * and one with "likeme" (the received tab). The tab layout is bound to a ViewPager whose adapter
 * returns pre-built fragments, and an intent extra name of "fans" opens the second tab.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.makx.liv.R;
import com.obdario.me.view.fragment.KXQBaseAccostFragment;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class KXQAccostActivity extends BaseActivity {

    public RensaVioTabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Kept in the same order as fragments, so tab i labels page i.
     */
    public List<CustomTabItem> tabItems = new ArrayList<>();
    public List<KXQBaseAccostFragment> fragments = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_accost);

        initView();
        setupPages();
    }


    public final void initView() {
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.mViewPager);
    }


    public final void setupPages() {
        // Index 0 pairs the initiated tab with the "melike" fragment; index 1 pairs the received
        // tab with "likeme".
        tabItems.add(new CustomTabItem("我发起的相亲"));
        tabItems.add(new CustomTabItem("我收到的相亲"));
        fragments.add(KXQBaseAccostFragment.newInstance("melike"));
        fragments.add(KXQBaseAccostFragment.newInstance("likeme"));
        AccostPagerAdapter adapter = new AccostPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabItems(tabItems);
        // TextUtils.equals accepts a missing extra, so any value other than "fans", null included,
        // leaves the first tab showing.
        if (TextUtils.equals(getIntent().getStringExtra("name"), "fans")) {
            viewPager.setCurrentItem(1);
        }
    }


    /**
     * Serves the fragments created in setupPages instead of building new ones, so the page count
     * is the list's size.
     */
    public class AccostPagerAdapter extends FragmentPagerAdapter {

        public List<KXQBaseAccostFragment> fragments;

        public AccostPagerAdapter(@NonNull FragmentManager fm, List<KXQBaseAccostFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
