/*
 * Shows a live room's bottom sheet with two pages, one for users currently on the mic and one for
 * users applying for it, plus an optional VIP row. Construction builds the two tabs and starts a
 * fetch. The fetch result fills the apply page, the red dot on the apply tab and the VIP row, then
 * selects the requested tab. The on-mic list is the caller's own list; it is pushed to page 0 each
 * time the sheet is shown and after removeRoomUser. MicApplyPagerAdapter parks user lists until
 * page views exist, and rebinds a page by giving its RecyclerView a fresh adapter; row buttons,
 * the invite button and the VIP row all report through one CheckListener.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView
import com.misadex.AppLog
import com.misadex.AppUtils
import com.misadex.ApiError
import com.misadex.BeautyConfigLoader
import com.misadex.CheckListener
import com.misadex.CommonUtils
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.LiveUserListTask
import com.misadex.MessageTypeConstants
import com.misadex.ResultCallback7
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.live.adapter.binder.MicApplyUserBinder
import com.obdario.live.entity.LiveUsersEntity
import com.obdario.live.entity.LiveVipInfoBean
import com.obdario.live.entity.MultiUserListBean
import com.obdario.live.streaming.Fragment.ContentFragment
import com.obdario.model.entity.HBaseBean
import me.drakeet.multitype.MultiTypeAdapter
import java.io.Serializable

/**
 * 直播间-麦上管理/上麦申请弹窗
 */
class MicApplyBottomDialog(
    context: Context?,
    private val roomId: String?,
    private val roomOwnId: String?,
    private val roomUsers: MutableList<MultiUserListBean.MikeUserlistBean>,
    adminToastMsg: String?,
    private val tabPosition: Int
) : BaseBottomPop(context, DensityUtils.dp2px(context, 372)), View.OnClickListener {
    private var viewPager: ViewPager? = null
    private var tabLayout: RensaVioTabLayout? = null
    /** VIP上麦选项区域 */
    private var vipLayout: LinearLayout? = null
    /** 是否选中 VIP上麦选项 */
    private var checkImage: ImageView? = null
    /** VIP上麦选项图标  */
    private var vipIcon: ImageView? = null
    /** VIP上麦选项文本 */
    private var vipMicText: TextView? = null
    /** VIP上麦选项数据 */
    private var vipInfo: LiveVipInfoBean? = null
    /** 上麦申请用户数据 */
    private var applyUsers: MutableList<LiveUsersEntity>? = null
    /** 外部回调 */
    private var callback: CheckListener? = null
    /** Pager数据适配器 */
    private var pagerAdapter: MicApplyPagerAdapter? = null

    init {
        val tabDatas: MutableList<CustomTabItem> = ArrayList()
        // The order here fixes the page indexes: 0 is the on-mic page and 1 the apply page, which
        // every setUsers call and updateApplyTab's getTabAt(1) assume. The second value is the tab
        // name later passed to MicApplyUserBinder.setMode.
        tabDatas.add(CustomTabItem("麦上管理", "mic"))
        tabDatas.add(CustomTabItem("上麦申请", "apply"))
        pagerAdapter = MicApplyPagerAdapter(tabDatas, roomOwnId, adminToastMsg)
        // Each safe call here does nothing while its view is still null; onViewCreated attaches
        // the same adapter again.
        viewPager?.adapter = pagerAdapter

        tabLayout?.setupTabItems(tabDatas)
        // Starts the fetch whose onSuccess fills the apply page, the red dot and the VIP row.
        loadRoomUsers(roomId)
    }

    /**
     * 根据mikeType 设置是否选中VIP上麦选项
     */
    fun setMikeType(mikeType: String) {
        // Only the exact string "1" selects the option; the value is also written to vipInfo so
        // is_select matches the check mark.
        checkImage?.isSelected = TextUtils.equals("1", mikeType)
        vipInfo?.is_select = mikeType
    }

    fun loadRoomUsers(roomId: String?) {
        LiveUserListTask(object :
            ResultCallback7<HBaseBean<MultiUserListBean?>> {
            override fun onSuccess(response: HBaseBean<MultiUserListBean?>?) {
                // When the host context is gone, every UI update is skipped and the earlier lists
                // stay as they were.
                if (AppUtils.isContextDestroyed(context)) return
                // A fresh list on each success, so removeApplyUser always works on the latest
                // result; entries whose userid equals the logged-in user's are dropped.
                applyUsers = ArrayList()
                response?.data?.userlist?.let { userlist ->
                    applyUsers!!.addAll(userlist.filter { it.userid != ApplicationBase.userInfo.userid })
                }
                // Without a view pager the list is not handed to the adapter, though applyUsers
                // still holds it for updateApplyTab and removeApplyUser.
                if (viewPager != null){
                    pagerAdapter?.setUsers(1, applyUsers)
                }
                updateApplyTab()

                // The row shows only when mike_model is present; a null model also leaves vipInfo
                // null, so onClick ignores taps on the row.
                vipLayout?.isVisible = response?.data?.mike_model != null
                vipInfo = response?.data?.mike_model
                vipInfo?.run {
                    checkImage?.isSelected = isSelected
                    ImageLoaderManager.getInstance().displayWithPlaceholder(context, icon, vipIcon, R.drawable.icon_vip)
                    // A blank icon URL hides the icon instead of leaving the placeholder drawable
                    // visible.
                    vipIcon?.isVisible = !icon.isNullOrBlank()
                    vipMicText?.text = text
                }

                // The constructor's tabPosition is applied only here, after data arrives.
                viewPager?.currentItem = tabPosition
            }

            override fun onFailure(error: ApiError?) {
            }

        }, roomId).execute()
    }

    fun removeRoomUser(userId: String) {
        if (roomUsers.isNotEmpty()) {
            // Scans from the end and stops at the first hit, so only the last entry with this
            // userid goes; ids [a, b, a] with "a" leave [a, b]. This is the constructor's list, so
            // the caller's list shrinks too.
            for (index in roomUsers.lastIndex downTo 0) {
                roomUsers.getOrNull(index)?.run {
                    if (TextUtils.equals(userId, this.userid)) {
                        roomUsers.removeAt(index)
                        // Before any page view exists this parks the list for instantiateItem
                        // instead of binding it.
                        pagerAdapter?.setUsers(0, roomUsers)
                        return
                    }
                }
            }
        }
    }

    /**
     * 刷新“上麦申请”标签，有申请用户时显示红点
     */
    fun updateApplyTab() {
        // Index 1 is the apply tab; nothing changes unless its view is a CustomTabItemView.
        tabLayout?.getTabAt(1)?.let {
            (it.customView as? CustomTabItemView)?.run {
                tv_title.run {
                    text = "上麦申请"
                    (layoutParams as? RelativeLayout.LayoutParams)?.run {
                        topMargin = MessageTypeConstants.tabTitleMargin
                        // Reassigning layoutParams is what makes the changed margin take effect.
                        layoutParams = this
                    }
                }
                // A null or empty list hides the red dot and leaves tv_title_invisble untouched.
                if (applyUsers.isNullOrEmpty()) {
                    iv_red_point?.isVisible = false
                } else {
                    tv_title_invisble.run {
                        text = "上麦申请"
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                        (layoutParams as? RelativeLayout.LayoutParams)?.run {
                            topMargin = MessageTypeConstants.tabTitleMargin
                            layoutParams = this
                        }
                    }
                    iv_red_point?.run {
                        visibility = View.VISIBLE
                        setBackgroundResource(R.drawable.shape_oval_ff1556)
                        (layoutParams as? RelativeLayout.LayoutParams)?.run {
                            // The dot's top margin is the negative of the titles' margin, so it
                            // sits above them by that amount.
                            topMargin = -MessageTypeConstants.tabTitleMargin
                            layoutParams = this
                        }
                    }
                }
            }
        }
    }

    fun setCallback(callback: CheckListener?) {
        this.callback = callback
        // Row handlers read the adapter's callback at tap time, so pages bound earlier use the new
        // listener.
        pagerAdapter?.setCallback(callback)
    }

    override fun getLayoutId(): Int = R.layout.dialog_mic_apply_bottom

    /**
     * 在子类中 find 控件并进行监听设置之类的操作
     * @param contentView
     */
    override fun onViewCreated(contentView: View) {
        // Attached again here because the init block's assignment only takes effect if viewPager
        // was already set.
        viewPager = contentView.findViewById(R.id.view_pager)
        viewPager?.adapter = pagerAdapter
        tabLayout = contentView.findViewById<RensaVioTabLayout>(R.id.tab_layout).apply {
            setupWithViewPager(viewPager)
            CommonUtils.setRippleColor(this)
        }
        vipLayout = contentView.findViewById<LinearLayout>(R.id.ll_vip).apply {
            setOnClickListener(this@MicApplyBottomDialog)
        }
        checkImage = contentView.findViewById(R.id.iv_check)
        vipIcon = contentView.findViewById(R.id.iv_vip)
        vipMicText = contentView.findViewById(R.id.tv_vip_mic)
    }

    fun removeApplyUser(userId: String) {
        if (!applyUsers.isNullOrEmpty()) {
            // Like removeRoomUser, removes only the last matching entry, then rebinds page 1.
            for (index in applyUsers!!.lastIndex downTo 0) {
                if (TextUtils.equals(userId, applyUsers!!.getOrNull(index)?.userid)) {
                    applyUsers!!.removeAt(index)
                    pagerAdapter?.setUsers(1, applyUsers)
                    break
                }
            }
        }
        // Runs even when nothing was removed; removing the last applicant hides the red dot.
        updateApplyTab()
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        // Each show pushes roomUsers to page 0 again, picking up changes made to the shared list.
        pagerAdapter?.setUsers(0, roomUsers)
    }

    override fun onClick(v: View?) {
        // A null view maps to 0, which matches no id.
        val id = v?.id ?: 0
        when (id) {
            R.id.ll_vip -> vipInfo?.run {
                when {
                    // A checked option is always reported as unchecking, tag or not.
                    checkImage?.isSelected ?: false -> {
                        callback?.onItemChecked(ContentFragment.TYPE_VIP_MIC_CHECK, false)
                    }
                    (tag != null && !tag.isNullOrBlank()) -> {
                        BeautyConfigLoader.handleUrl(tag, context)
                    }
                    else -> {
                        callback?.onItemChecked(ContentFragment.TYPE_VIP_MIC_CHECK, true)
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears only the dialog's own reference; the adapter keeps the listener it was given.
        this.callback = null
    }

    private class MicApplyPagerAdapter(val tabItems: List<CustomTabItem>?, val roomOwnId: String?, val adminToastMsg: String?) : PagerAdapter() {
        /**
         * Kept in creation order; instantiateItem and setUsers treat the list index as the page
         * position, so page 0 has to be created before page 1.
         */
        private val pageViews: MutableList<View> = ArrayList()
        /**
         * One slot per page for lists handed over before any page view exists; setUsers rejects
         * positions above 1 to stay inside them.
         */
        private val pageUsers: MutableList<List<Any>> = MutableList(2) { ArrayList<Any>() }
        private var callback: CheckListener? = null
        override fun getCount(): Int = tabItems?.size ?: 0

        /**
         * Identity works because instantiateItem returns the page view itself as the key.
         */
        override fun isViewFromObject(arg0: View, arg1: Any): Boolean = arg0 === arg1

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A cached view is returned as is, with no new inflation or binding.
            pageViews.getOrNull(position)?.let {
                return it
            }
            val view: View = LayoutInflater.from(container.context).inflate(R.layout.fragment_mic_apply_pager, null, false)
            // Every page with a parked slot is bound here, including empty ones, so the
            // empty-state views are set up before setUsers rebinds.
            if (pageUsers.getOrNull(position) != null) {
                bindPage(view, position, pageUsers[position])
            }
            pageViews.add(view)
            (container as ViewPager).addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Only detaches the view; it stays in pageViews for reuse.
            container.removeView(obj as View)
        }

        override fun getPageTitle(position: Int): CharSequence = tabItems?.getOrNull(position)?.title ?: ""

        private fun bindPage(view: View?, tabPosition: Int, users: List<Any>?) {
            // A new adapter on every bind is how setUsers refreshes a page; a null list binds as
            // empty.
            val userAdapter = MultiTypeAdapter(users ?: ArrayList<Any>())
            userAdapter.register(
                Serializable::class.java, MicApplyUserBinder(adminToastMsg).apply {
                    // The tab name ("mic" or "apply") and whether the logged-in user owns the room
                    // pick the row mode.
                    setMode(tabItems?.get(tabPosition)?.name, ApplicationBase.userInfo.userid == roomOwnId)
                    setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
                        override fun OnItemClick(view: View?, `object`: Any?) {
                            // On-mic rows send TYPE_MIC_USER_BUTTON and applicant rows
                            // TYPE_APPLY_USER_BUTTON with the whole item; a tap on csl_container
                            // sends 1006 with only the userid for both; other item types are
                            // ignored.
                            when (`object`) {
                                is MultiUserListBean.MikeUserlistBean -> {
                                    when (view?.id ?: 0) {
                                        R.id.tv_btn -> {
                                            callback?.onItemChecked(ContentFragment.TYPE_MIC_USER_BUTTON, `object`)

                                        }
                                        R.id.csl_container -> {
                                            callback?.onItemChecked(1006, `object`.userid)
                                        }
                                    }
                                }
                                is LiveUsersEntity -> {
                                    when (view?.id ?: 0) {
                                        R.id.tv_btn -> {
                                            callback?.onItemChecked(ContentFragment.TYPE_APPLY_USER_BUTTON, `object`)

                                        }
                                        R.id.csl_container -> {
                                            callback?.onItemChecked(1006, `object`.userid)
                                        }
                                    }
                                }
                            }
                        }
                    })
                }
            )

            if (view != null) {
                view.findViewById<RecyclerView>(R.id.rv_user_list)?.run {
                    layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
                    adapter = userAdapter
                    itemAnimator = null
                    // The list is hidden when empty so the empty-state views on the apply page can
                    // show.
                    visibility = if (!users.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            }

            // Only pages above 0 get the empty text and invite button; page 0 just hides its list
            // when empty.
            if (tabPosition > 0) {
                view?.findViewById<TextView>(R.id.tv_empty)?.text = "主动邀请，更有机会一起聊聊～"
                view?.findViewById<Group>(R.id.group_empty)?.isVisible = users?.isNullOrEmpty() ?: true
                view?.findViewById<TextView>(R.id.tv_empty_btn)?.run {
                    visibility = if (users.isNullOrEmpty()) View.VISIBLE else View.GONE
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The invite event carries no payload.
                            callback?.onItemChecked(ContentFragment.TYPE_INVITE_MIC, null)
                        }
                    })
                }
            }
        }

        fun setUsers(tabPosition: Int, users: List<Any>?) {
            // Positions above 1 have no slot in pageUsers, so they are logged and dropped.
            if (tabPosition > 1) {
                AppLog.warnTag("MicApplyBottomDialog", "setRoomUserList 暂不支持 tabPosition:$tabPosition")
                return
            }
            // Before any page exists a non-null list is parked, e.g. setUsers(1, list) is bound
            // later by instantiateItem(1). Once any page exists, only pages already created are
            // rebound; a list for a page not yet created is neither parked nor bound.
            if (pageViews.isEmpty() && users != null) {
                pageUsers[tabPosition] = users
            } else {
                pageViews.getOrNull(tabPosition)?.let {
                    bindPage(it, tabPosition, users)
                }
            }
        }

        fun setCallback(callback: CheckListener?) {
            this.callback = callback
        }
    }

}
