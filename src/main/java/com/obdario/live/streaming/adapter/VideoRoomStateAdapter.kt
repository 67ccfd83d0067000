/*
 * Drives a ViewPager2 that loops through a list of live rooms by adding two copy pages around the
 * real ones. When there are N rooms and N is above one, there are N+2 pages: page 0 shows the last
 * room, pages 1 to N show rooms 0 to N-1, and page N+1 shows the first room. With a single room
 * there is one page and no copies. The conversion methods translate between pages and list
 * indexes, and getItemId gives each page a stable id that FragmentStateAdapter tracks its
 * fragments by.
 */
package com.obdario.live.streaming.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.obdario.find.entity.LiveRoomListBean
import com.obdario.live.streaming.Fragment.ContentFragment

class VideoRoomStateAdapter(
        activity: FragmentActivity, var dataList:List<LiveRoomListBean> , val comeFrom: String?): FragmentStateAdapter(activity) {

    /**
     * Each key gets an id only once, and nothing in this class removes entries, so a room keeps
     * the same id when dataList is replaced.
     */
    private val itemIds = mutableMapOf<String, Long>()
    private var nextItemId: Long = 1

    fun getData(): List<LiveRoomListBean> {
        return dataList
    }

    fun getRoomKey(bean: LiveRoomListBean): String {
        // Two beans with the same userid and child_userid produce the same key, so they share item
        // ids.
        return "${bean.userid}|${bean.child_userid}"
    }

    /**
     * 根据真实数据下标 (0...size-1) 换取它在当前 ViewPager2  position
     */
    fun getPosition(realIndex: Int): Int = getPositionForRealIndex(realIndex)



    /**
     * 按 position 查找 ViewPager2 已创建的 Fragment
     * @return position 越界或未找到时返回 null
     */
    fun findFragmentAt(fragmentManager: FragmentManager, position: Int): androidx.fragment.app.Fragment? {
        if (position < 0 || position >= itemCount) return null
        // FragmentStateAdapter tags each fragment it adds with "f" followed by the item id, so
        // this rebuilds that tag from the position.
        val tag = "f${getItemId(position)}"
        return fragmentManager.findFragmentByTag(tag)
    }

    /**
     * ViewPager2 从绝对物理 Position (如带哨兵位的 0, 1, 2...N+1) 计算出内部承载的业务数组下标 index。
     * @return 返回 0 到 dataList.size - 1 之间的真实下标，若处于非法状态则返回 -1。
     */

    fun getRealIndex(position: Int): Int {
        val s = dataList.size
        if (s == 0) return -1
        // With 3 rooms, positions 0, 1, 2, 3 and 4 give indexes 2, 0, 1, 2 and 0, and position 5
        // gives -1.
        return when {
            s == 1 -> if (position == 0) 0 else -1
            position == 0 -> s - 1
            position in 1..s -> position - 1
            position == s + 1 -> 0
            else -> -1
        }
    }

    override fun createFragment(position: Int): androidx.fragment.app.Fragment {
        val fragment = ContentFragment()
        val realIndex = getRealIndex(position)
        if (realIndex == -1) return fragment
        val roomBean = dataList.getOrNull(realIndex) ?: return fragment

        // Copy pages receive only the sentinel flag and the cover picture, not the room id, user
        // id or source.
        if (isSentinelPosition(position) && dataList.size > 1) {
            fragment.apply {
                setSentinel(true)
                setRoomPic(roomBean.room_pic)
            }
        } else {
            fragment.apply {
                setRoomId(roomBean.roomid)
                setUserId(roomBean.userid)
                setRoomPic(roomBean.room_pic)
                setRoomSource(comeFrom, roomBean.type_room, roomBean.child_userid)
            }
        }

        return fragment
    }

    override fun getItemId(position: Int): Long {
        val realIndex = getRealIndex(position)
        if (realIndex == -1) return RecyclerView.NO_ID
        val roomBean = dataList.getOrNull(realIndex) ?: return RecyclerView.NO_ID
        val roomKey = getRoomKey(roomBean)
        // The prefix keeps a copy page's id apart from the real page showing the same room. With 3
        // rooms, page 0 and page 3 both show room 2 but get different ids.
        val itemKey = when {
            dataList.size > 1 && position == 0 -> "sentinel_tail|$roomKey"
            dataList.size > 1 && position == dataList.size + 1 -> "sentinel_head|$roomKey"
            else -> "real|$roomKey"
        }
        return itemIds.getOrPut(itemKey) { nextItemId++ }
    }

    override fun getItemCount(): Int = when {
        dataList.isEmpty() -> 0
        dataList.size == 1 -> 1
        else -> dataList.size + 2
    }

    override fun containsItem(itemId: Long): Boolean {
        // This scans every position, so it can also create ids for positions that were not asked
        // about before.
        for (i in 0 until itemCount) {
            if (getItemId(i) == itemId) return true
        }
        return false
    }

    /**
     * Maps a copy page to the real page that holds the same room. With 3 rooms, 0 becomes 3 and 4
     * becomes 1, and every other position is returned unchanged.
     */
    fun wrapPosition(p: Int): Int {
        val s = dataList.size
        if (s <= 1) return p // 没数据/只有一页无需特殊处理
        return when {
            p == 0 -> s    // 把真实最后一页挂在物理坐标 0
            p == s + 1 -> 1  // 把真实第一页挂载在物理最后
            else -> p
        }
    }

    fun isSentinelPosition(position: Int): Boolean {
        val s = dataList.size
        if (s <= 1) return false
        return position == 0 || position == s + 1
    }

    /**
     * 将真实下标换算为 ViewPager2 position；无数据时返回 -1，下标越界时抛出 IllegalArgumentException
     */
    fun getPositionForRealIndex(realIndex: Int): Int {
        val s = dataList.size
        return when {
            s == 0 -> -1
            // With a single room the only page is 0, which is what itemCount - 1 gives.
            s == 1 -> if (realIndex == 0) itemCount - 1 else -1
            realIndex in 0 until s -> realIndex + 1
            else -> throw IllegalArgumentException("realIndex=$realIndex, dataSize=$s")
        }
    }
}
