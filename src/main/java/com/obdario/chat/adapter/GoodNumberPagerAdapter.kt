package com.obdario.chat.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obdario.chat.activity.fragment.kt.GoodNumberListFragment
import com.obdario.chat.data.IntimacyGoodNumTabType

/**
 * One GoodNumberListFragment per tab type, all sharing userId.
 */
class GoodNumberPagerAdapter(
    activity: FragmentActivity,
    val userId: String,
) : FragmentStateAdapter(activity) {

    private val tabs = ArrayList<IntimacyGoodNumTabType>()

    override fun createFragment(position: Int): GoodNumberListFragment {
        return GoodNumberListFragment.newInstance(tabs[position], userId)
    }

    override fun getItemCount(): Int = tabs.size

    /**
     * Raised by updateTabs, so that each page of a new tab list gets a new id and with it a new
     * fragment for its tab type.
     */
    private var generation = 0L

    override fun getItemId(position: Int): Long = (generation shl 32) + position

    override fun containsItem(itemId: Long): Boolean =
        itemId shr 32 == generation && (itemId and 0xFFFFFFFFL) < tabs.size

    /**
     * Replaces every tab. notifyDataSetChanged is needed because the item count and the tab
     * identities can both change.
     */
    fun updateTabs(newTabs: List<IntimacyGoodNumTabType>) {
        tabs.clear()
        tabs.addAll(newTabs)
        generation++
        notifyDataSetChanged()
    }

}
