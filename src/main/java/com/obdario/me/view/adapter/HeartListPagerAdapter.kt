/*
 * Supplies one HeartListFragment page per CustomTabItem. It passes the tab's name under "KEY_TYPE"
 * in the fragment arguments and uses the tab's title as the page title.
 */
package com.obdario.me.view.adapter

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.rensavio.obdario.commonlibrary.view.viewpager.BaseFragmentPagerAdapter
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment
import com.obdario.me.view.fragment.HeartListFragment

class HeartListPagerAdapter(fragmentActivity: FragmentActivity)
    : BaseFragmentPagerAdapter<CustomTabItem>(fragmentActivity) {

    override fun generateFragment(position: Int, data: CustomTabItem): BaseCommonFragment {
        // The last argument is true only for the first tab (position 0).
        return BasePagerFragment.newInstance(
            mContext,
            HeartListFragment::class.java,
            Bundle().apply { putString("KEY_TYPE", data.name) },
            position == 0
        )
    }

    override fun getPageTitle(position: Int, data: CustomTabItem): CharSequence {
        return data.title
    }
}
