/*
 * Builds one LoveHistoryListFragment page for each tab item in a fragment pager, and the item's
 * title serves as the page title. The tab item's name decides which list each page fetches.
 */
package com.rensavio.obdario.history.ui.adapter

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.rensavio.obdario.commonlibrary.view.viewpager.BaseFragmentPagerAdapter
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment
import com.rensavio.obdario.history.ui.fragment.LoveHistoryListFragment

class LoveHistoryTabAdapter(activity: FragmentActivity, fm: FragmentManager) : BaseFragmentPagerAdapter<CustomTabItem>(activity,fm){
    override fun generateFragment(position: Int, item: CustomTabItem?): BaseCommonFragment {
        var bundle = Bundle()
        // The list fragment gets the tab's name under KEY_TYPE, and a null item puts null there.
        bundle.putString("KEY_TYPE",item?.name)
        var fragment = BasePagerFragment.newInstance(mContext,
            LoveHistoryListFragment::class.java,
            bundle,
            position == 0)
        return fragment
    }

    override fun getPageTitle(position: Int, item: CustomTabItem?) : CharSequence? {
        // Kotlin's toString on a null receiver returns the text "null", so a missing item or title
        // shows that word as the tab title.
        return item?.title.toString()
    }
}
