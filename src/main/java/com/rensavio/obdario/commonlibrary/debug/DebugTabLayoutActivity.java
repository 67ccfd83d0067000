/*
 * Debug screen that builds a TabLayout with three tabs in onCreate, extending AppCompatActivity
 * directly instead of the base activity the other debug screens use.
 */
package com.rensavio.obdario.commonlibrary.debug;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DebugTabLayoutActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public List<String> tabTitles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_tab_layout);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Each pass adds "TAB" plus the index to tabTitles before reading it back, so title i and
        // tag i match the tab's position, given the list starts empty.
        for (int i = 0; i < 3; i++) {
            tabTitles.add("TAB" + i);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabTitles.get(i));
            tabLayout.addTab(tab);
        }
        tabLayout.setTabIndicatorFullWidth(false);
    }

}
