/*
 * Shows a bottom sheet with a grid of live-room menu entries and forwards taps on them to a
 * listener. At construction, setupOptions filters the given menus against the current
 * gift-autoplay setting, builds a MultiTypeAdapter with a click-forwarding binder, and sizes the
 * grid and its side margins from the item count. The listener is set afterwards through
 * setItemCallback and cleared in onDestroy. filterGiftEffect later swaps which of the two
 * gift-effect entries is shown.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.misadex.CheckListener
import com.misadex.ChatConstants
import com.misadex.ItemBinder
import com.misadex.LiveRoomHelper
import com.misadex.ToastUtil2
import com.makx.liv.R
import com.obdario.live.adapter.binder.LiveRoomFeatureItemBinder
import com.obdario.live.streaming.Fragment.ContentFragment
import com.obdario.live.streaming.entity.LiveMenu
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 直播间更多功能
 */
class LiveRoomMoreDialog(context: Context, val menuList: List<LiveMenu>) : BaseBottomPop(context) {

    private var titleView: TextView? = null
    private var optionList: RecyclerView? = null

    private var adapter: MultiTypeAdapter? = null
    private var itemCallback: CheckListener? = null

    init {
        setupOptions()
    }

    private fun setupOptions() {
        // With no menus, the dialog shows a toast and closes itself instead of showing an empty
        // grid.
        if (menuList.isEmpty()){
            ToastUtil2.show2("数据异常")
            dismiss()
            return
        }
        val list = ArrayList<LiveMenu>()
        menuList.forEach { menu ->
            if (menu.key == "gift_effects_open"){
                if (LiveRoomHelper.getInstance().isAutoPlayEnabled()){
                    list.add(menu)
                }
            }else if (menu.key == "gift_effects_close"){
                if (!LiveRoomHelper.getInstance().isAutoPlayEnabled()){
                    list.add(menu)
                }
            }else{
                list.add(menu)
            }
        }
        if (list.isNotEmpty() && optionList != null){
            adapter = MultiTypeAdapter(list)
            adapter!!.register(LiveMenu::class.java, LiveRoomFeatureItemBinder().apply {
                setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any?> {
                    override fun OnItemClick(view: View, obj: Any?) {
                        if (obj is LiveMenu){
                            // The callback is read at click time, so one set after construction
                            // still receives the tap; only LiveMenu items are forwarded, with the
                            // last two arguments left null.
                            itemCallback?.onItemChanged(ContentFragment.MORE_MENU_ITEM_CLICK,obj,null,null)
                        }
                    }
                })
            })
            optionList!!.apply {
                adapter = this@LiveRoomMoreDialog.adapter

                var spanCount = list.size
                // The column count is the item count capped at four: 6 items give 4 columns, while
                // 2 items give 2 columns.
                if (spanCount>4){
                    spanCount = 4
                }
                layoutManager = GridLayoutManager(contentView.context,spanCount)
                addItemDecoration(
                    GridSpacingItemDecoration(
                        spanCount, 0,
                        ChatConstants.GRID_SPACING, true,true
                    )
                )
                // 列数越少，左右留白越大
                var margin = 0
                // A single column matches neither branch and keeps a margin of 0.
                if (spanCount == 4){
                    margin = ChatConstants.MARGIN_FOUR_COLUMNS
                }else if (spanCount == 3 || spanCount ==2){
                    margin = ChatConstants.MARGIN_FEW_COLUMNS
                }
                (optionList!!.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.marginStart = margin
                    it.marginEnd = margin
                    optionList!!.layoutParams = it
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the listener stops the dialog from calling out to it after it is destroyed.
        itemCallback = null
    }

    override fun getLayoutId(): Int = R.layout.dialog_bottom_live_room_more

    override fun onViewCreated(contentView: View) {
        titleView = contentView.findViewById(R.id.tv_title)
        optionList = contentView.findViewById<RecyclerView>(R.id.rv_option).apply {
            itemAnimator = null
        }
    }

    /**
     * 设置监听
     */
    fun setItemCallback(callback: CheckListener?) {
        this.itemCallback = callback
    }

    /**
     * Rebuilds the shown list from the full menuList, dropping the opposite gift-effect key; any
     * other value, or an adapter that was never built, leaves the list unchanged. Unlike
     * setupOptions, this does not consult the autoplay setting.
     */
    fun filterGiftEffect(giftEffects: String?) {
        when (giftEffects) {
            "gift_effects_open" -> adapter?.setItems(menuList.filter{it.key!="gift_effects_close"}.toMutableList())?.apply { adapter!!.notifyDataSetChanged() }
            "gift_effects_close" -> adapter?.setItems(menuList.filter{it.key!="gift_effects_open"}.toMutableList())?.apply { adapter!!.notifyDataSetChanged() }
        }
    }
}
