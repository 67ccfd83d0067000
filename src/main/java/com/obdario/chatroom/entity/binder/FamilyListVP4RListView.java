/*
 * Inflates a tab strip and a pager from familylist_vp_4_rlist_binder and keeps public references
 * to both for callers to configure. The page change listener it registers has empty callbacks, so
 * page changes trigger nothing here; any adapter or tab linking has to be set up by the caller.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.makx.liv.R;

import java.util.ArrayList;

public class FamilyListVP4RListView extends FrameLayout {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public FamilyListVP4RListView(@NonNull Context context) {
        this(context, null);
    }

    public FamilyListVP4RListView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FamilyListVP4RListView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.familylist_vp_4_rlist_binder, this);
        initView();
    }

    public final void initView() {
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Each callback is empty, so the listener reacts to no scroll, scroll state or selection
        // change.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
            }
        });
    }
}
