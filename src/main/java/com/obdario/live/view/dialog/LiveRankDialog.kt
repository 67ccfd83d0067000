/*
 * Shows a bottom sheet of live-room rankings as tab pages, with a rule panel that slides in from
 * the right. setupTabs builds an outer pager from the tab data. Each outer page is either an
 * online-user list or a ranking page that holds its own inner pager of sub tabs. Creating a page
 * makes the adapter call back into the dialog, which asks the presenter for data. Results come
 * back through onUsersLoaded and onRankLoaded and are routed to cached page views by tab key. The
 * action listener must be set before setupTabs, because it is handed to the adapter only there.
 */
package com.obdario.live.view.dialog

import com.obdario.live.adapter.binder.LiveRankRuleDescBinder
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.rensavio.obdario.commonlibrary.view.tablayout.TabSelectLayout
import com.misadex.ApiError
import com.misadex.ChatView
import com.misadex.CheckListener
import com.misadex.CommonUtils
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.LiveRankView
import com.misadex.LiveRoomPresenter
import com.misadex.ObjectUtils
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.live.adapter.binder.LiveRoomRankBinder
import com.obdario.live.adapter.binder.LiveRoomUserOnlineBinder
import com.obdario.live.entity.LiveRankRuleDescBean
import com.obdario.live.entity.LiveTabBean
import com.obdario.live.entity.LiveTabInfoBean
import com.obdario.live.entity.LiveUseRankBean
import com.obdario.live.entity.LiveUsersEntity
import com.obdario.model.entity.HBaseBean
import com.obdario.view.GenderView
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The sheet height is 60% of the screen height, so a 2000 px tall screen gives a 1200 px sheet.
 */
class LiveRankDialog(context: Context, val roomId: String) : BaseBottomPop(context, (DensityUtils.getScreenHeight(context) * 0.6).toInt()), LiveRankView {

    /**
     * Stays null until setupTabs runs, so data that arrives earlier is dropped by the safe calls
     * in onUsersLoaded and onRankLoaded.
     */
    private var rankAdapter: LiveRankAdapter? = null
    /**
     * Passed on to the outer adapter only inside setupTabs, so a listener set after that call
     * never reaches the pages.
     */
    private var actionListener: CheckListener? = null
    private var presenter: ChatView? = null
    /**
     * Each view is looked up by id on first access and then kept for the life of the dialog.
     */
    private val tabLayout by lazy { findViewById<RensaVioTabLayout>(R.id.tab_layout) }
    private val viewpager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    private val rightRuleInfo by lazy { findViewById<ConstraintLayout>(R.id.right_rule_info) }
    private val ivRule by lazy { findViewById<ImageView>(R.id.iv_rule) }
    private val ivBackRule by lazy { findViewById<ImageView>(R.id.iv_back_rule) }
    private val tvRuleName by lazy { findViewById<TextView>(R.id.tv_rule_name) }
    private val rvRules by lazy { findViewById<RecyclerView>(R.id.rv_rules) }
    private val rulesAdapter by lazy {
        MultiTypeAdapter().apply {
            register(LiveRankRuleDescBean::class.java, LiveRankRuleDescBinder())
        }
    }

    /**
     * The dialog keeps no reference to this object; the presenter field is filled only through
     * setPresenter.
     */
    init {
        LiveRoomPresenter(this)
    }

    private var ruleVisible = false
    /**
     * Guards the one-time setup of the rule panel, so calling setupTabs again does not snap an
     * open panel back off screen. onDestroy also reads it.
     */
    private var ruleClickBound = false

    fun setActionListener(listener: CheckListener?) {
        actionListener = listener
    }

    override fun setPresenter(presenter: ChatView?) {
        this.presenter = presenter
    }

    override fun attachView(error: ApiError?) {
    }

    /**
     * If tabInfo is null there are no tabs, the pager gets zero pages and the rule icon is hidden.
     * The default index is the last tab whose checked equals "1", so checked values "0","1","1"
     * give index 2.
     */
    fun setupTabs(tabInfo: LiveTabInfoBean?) {
        val tabBeans = tabInfo?.data ?: mutableListOf()
        val tabItems = mutableListOf<CustomTabItem>()
        var defaultIndex = 0
        tabBeans.forEachIndexed { index, tabBean ->
            val tabItem = CustomTabItem(tabBean.name, tabBean.key)
            tabItem.default_show = StringUtils.isTrue(tabBean.checked)
            if (TextUtils.equals(tabBean.checked, "1")) {
                defaultIndex = index
            }
            tabItems.add(tabItem)
        }
        // The outer adapter reports page creation through this callback. Position 1 means a
        // user-list page was created; position 2 carries the rank key and sub-tab key of a new
        // inner page.
        rankAdapter = LiveRankAdapter(tabBeans, object : CheckListener {
            override fun onItemChecked(position: Int, data: Any?) {
            }

            override fun onItemChanged(position: Int, item: Any?, type: Any?, data: Any?) {
                when (position) {
                    1 -> presenter?.showWarning(roomId)
                    2 -> {
                        // A request is made only when both keys are strings; an inner adapter
                        // built with a null rank key sends null here, so nothing is requested.
                        if (item is String && type is String) {
                            presenter?.showAirDropResult(roomId, item, type)
                        }
                    }
                }
            }
        })
        // Keeps up to two pages on each side of the current page attached.
        viewpager.offscreenPageLimit = 2
        viewpager.adapter = rankAdapter
        // Forwards the item-click listener (code 101) down to every page and inner adapter built
        // after this point.
        rankAdapter?.setListener(actionListener)
        tabLayout.setupWithViewPager(viewpager)
        tabLayout.setupTabItems(tabItems)
        CommonUtils.setRippleColor(tabLayout)
        // Selection is deferred to a later turn of the message queue, after the adapter and tab
        // layout have been attached above.
        viewpager.post {
            viewpager.currentItem = defaultIndex
        }
        tabInfo?.rule_info?.let { rule ->
            if (!ruleClickBound) {
                // Parks the panel one screen width to the right, which is the start value slideIn
                // animates from.
                rightRuleInfo.translationX = DensityUtils.getScreenWidth(getActivityContext())
                // A clickable view consumes touches, so taps on the open panel do not reach the
                // pager beneath it.
                rightRuleInfo.setOnClickListener { }
                ruleClickBound = true
            }
            // The adapter is attached only when there are rule lines, but the item list is set in
            // every case, and to an empty list when rule_desc is null.
            if (!rule.rule_desc.isNullOrEmpty()) {
                rvRules.adapter = rulesAdapter
            }
            tvRuleName.text = rule.title
            rulesAdapter.setItems(rule.rule_desc.orEmpty())
            ivRule.setOnClickListener {
                ruleVisible = false
                rightRuleInfo.visibility = View.VISIBLE
                slideIn(rightRuleInfo)
            }
            ivBackRule.setOnClickListener {
                ruleVisible = true
                slideOut(rightRuleInfo)
            }
        }
        // The rule icon is shown only when rule data exists.
        ivRule.visibility = if (tabInfo?.rule_info == null) View.GONE else View.VISIBLE
    }

    // Slides the view in from the right edge of the screen.
    fun slideIn(view: View, duration: Long = 300L, onEnd: (() -> Unit)? = null) {
        // Animates translationX from one screen width down to 0. On a 1080 px wide screen the view
        // starts 1080 px to the right and ends in place, slowing down as it arrives.
        if (view.visibility == View.GONE) {
            view.visibility = View.VISIBLE
        }
        val animator = ValueAnimator.ofFloat(DensityUtils.getScreenWidth(getActivityContext()), 0f)
        animator.duration = duration
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { view.translationX = it.animatedValue as Float }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        })
        animator.start()
    }

    // Slides the view out to the right edge of the screen.
    fun slideOut(view: View, duration: Long = 300L, onEnd: (() -> Unit)? = null) {
        if (view.visibility == View.GONE) {
            view.visibility = View.VISIBLE
        }
        // The reverse of slideIn: translationX goes from 0 to one screen width. The view stays
        // VISIBLE, only moved off screen, so slideIn can bring it back without a layout pass.
        val animator = ValueAnimator.ofFloat(0f, DensityUtils.getScreenWidth(getActivityContext()))
        animator.duration = duration
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { view.translationX = it.animatedValue as Float }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        })
        animator.start()
    }

    override fun onUsersLoaded(userResult: HBaseBean<MutableList<LiveUsersEntity>>?) {
        // Responses can arrive after the dialog is gone; this check keeps them from touching views
        // that are no longer alive.
        if (!isAlive()) {
            return
        }
        userResult?.data?.let {
            // Updates only the page tagged as the room-user tab; the child key is empty because
            // that page has no sub tabs.
            rankAdapter?.refreshTab(ROOM_USERS_KEY, "", it, null)
        }
    }

    override fun onRankLoaded(bean: HBaseBean<LiveUseRankBean>?, sub_type: String) {
        if (!isAlive()) {
            return
        }
        bean?.data?.let {
            // The sub_type is used as the sub-tab key, so only the inner page with that key on the
            // ranking tab is rebound.
            rankAdapter?.refreshTab(TUHAO_KEY, sub_type, mutableListOf(), it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_rank
    }

    override fun onDestroy() {
        // Checks the flag first, so the panel is never looked up just to be cleaned up. cancel()
        // stops only animations started through animate(), not the ValueAnimators in slideIn and
        // slideOut.
        if (ruleClickBound) {
            rightRuleInfo.animate().cancel()
        }
        super.onDestroy()
    }

    /**
     * The outer pager adapter, with one page per top-level tab. Pages are inflated once per
     * position and kept, so scrolling away and back shows the same view with its data.
     */
    class LiveRankAdapter(
        private val tabs: List<LiveTabBean>?,
        private val callback: CheckListener?
    ) : PagerAdapter() {
        /**
         * pageViews keeps creation order for refreshTab to walk; pagesByPosition lets
         * instantiateItem reuse a page.
         */
        private val pageViews = mutableListOf<View>()
        private val pagesByPosition = mutableMapOf<Int, View>()
        /**
         * Replaced by every ranking page that gets built, so it holds the inner adapter of the
         * last one.
         */
        private var listAdapter: LiveRankListAdapter? = null
        private var clickListener: CheckListener? = null

        fun setListener(listener: CheckListener?) {
            clickListener = listener
        }

        override fun getCount(): Int {
            return tabs?.size ?: 0
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            // Identity works because instantiateItem returns the page view itself as the key
            // object.
            return arg0 === arg1
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only detaches the view; the cached reference remains so instantiateItem can reattach
            // it.
            container.removeView(`object` as View)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs?.getOrNull(position)?.name.orEmpty()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The cache is looked up by pager position. A reused page is added back to the pager
            // if it was removed.
            pagesByPosition[position]?.let {
                if (it.parent == null) container.addView(it)
                return it
            }
            // The key becomes the view tag that refreshTab matches against. A missing tab gives an
            // empty key and a ranking layout.
            val tabKey = tabs?.getOrNull(position)?.key.orEmpty()
            val isUserTab = TextUtils.equals(tabKey, ROOM_USERS_KEY)
            val layoutRes = if (isUserTab) R.layout.fragment_live_user_online else R.layout.fragment_live_rank
            val rootView = LayoutInflater.from(container.context).inflate(layoutRes, null, false)
            rootView.tag = tabKey
            if (isUserTab) {
                // Starts with an empty list, so the recycler is hidden until onUsersLoaded
                // supplies users.
                bindUserOnlineView(rootView, position, tabs?.get(position), tabKey, mutableListOf())
            } else {
                // initView true forces a full build of the inner pager, because no inner adapter
                // exists yet on a fresh view.
                initRankView(rootView, position, tabs?.get(position), tabKey, "", null, true)
            }

            pageViews.add(rootView)
            pagesByPosition[position] = rootView
            (container as ViewPager).addView(rootView)
            // Sent after the page is attached, so the user request is made once for each new user
            // page.
            if (isUserTab) {
                callback?.onItemChanged(1, null, null, null)
            }
            return rootView
        }

        private fun bindUserOnlineView(
            itemView: View?,
            真正索引: Int,
            tabBean: LiveTabBean?,
            parentKey: String?,
            users: List<LiveUsersEntity>?
        ) {

            // Returns early, for example when refreshTab found no tab whose key matched and passed
            // null.
            itemView ?: return
            tabBean ?: return
            // Each call builds a new adapter and binder around the given list instead of updating
            // an older one.
            val itemAdapter = MultiTypeAdapter(users ?: emptyList())
            val binderLiveRoomUserOnlineBinder = LiveRoomUserOnlineBinder()
            binderLiveRoomUserOnlineBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
                override fun OnItemClick(view: View?, t: Any?) {
                    // Item clicks go out as code 101 with the clicked user as the item.
                    clickListener?.onItemChanged(101, t, null, null)
                }

            })
            itemAdapter.register(LiveUsersEntity::class.java, binderLiveRoomUserOnlineBinder)
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_view)
            if (recyclerView != null) {
                recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = itemAdapter
                recyclerView.itemAnimator = null
                // The list is hidden when there are no users.
                recyclerView.visibility = if (users.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

        /**
         * Has two modes: a refresh (initView false) that hands new ranking data to the existing
         * inner adapter, and a full build that sets up the sub-tab strip and inner pager.
         */
        private fun initRankView(
            itemView: View?,
            真正索引: Int,
            tabBean: LiveTabBean?,
            parentKey: String?,
            childKey: String,
            rankBean: LiveUseRankBean?,
            initView: Boolean
        ) {
            itemView ?: return
            tabBean ?: return
            // On a refresh, the ranking data goes to the existing sub-page adapter. The adapter is
            // taken from this page's own inner pager.
            val pageAdapter = itemView.findViewById<ViewPager>(R.id.viewpager)?.adapter as? LiveRankListAdapter
            // When no inner adapter exists, even a refresh falls through and builds the page from
            // scratch.
            if (!initView && pageAdapter != null) {
                pageAdapter.refreshTab(childKey, rankBean)
                return
            }
            val viewPager = itemView.findViewById<ViewPager>(R.id.viewpager)
            val selectLayout = itemView.findViewById<TabSelectLayout>(R.id.selectLayout)
            val tabWrapper = itemView.findViewById<FrameLayout>(R.id.frameLayout)
            // The sub-tab strip is shown only for two or more sub tabs. With one sub tab, or none,
            // it is GONE and the single page fills the area.
            tabWrapper.visibility = if (!ObjectUtils.isEmpty(tabBean.sub_tab) && tabBean.sub_tab.size != 1) View.VISIBLE else View.GONE
            // These two listeners keep the strip and the inner pager in step in both directions.
            selectLayout.setTabSelectedListener { position -> viewPager.currentItem = position }
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    selectLayout.setSelectPosition(position)
                }
            })
            val subTabItems = mutableListOf<CustomTabItem>()
            var defaultIndex = 0
            // When sub_tab is null, no inner adapter is attached, so later refreshes of this page
            // take the full-build path again.
            tabBean.sub_tab?.let { subTabs ->
                subTabs.forEachIndexed { index, it ->
                    val tabItem = CustomTabItem(it.name, it.key)
                    tabItem.default_show = StringUtils.isTrue(it.checked)
                    if (TextUtils.equals("1", it.checked)) {
                        defaultIndex = index
                    }
                    subTabItems.add(tabItem)
                }
                // The parent key is passed as the rank key, so each inner page reports it along
                // with its own key when it is created.
                listAdapter = LiveRankListAdapter(subTabs, parentKey, callback)
                listAdapter?.setListener(clickListener)
                viewPager.adapter = listAdapter
                // Keeps up to three sub pages on each side alive.
                viewPager.offscreenPageLimit = 3
                selectLayout.setUse_font_sp(false)
                selectLayout.setBgColor(R.drawable.common_shape_tablayout_12ff1556_bg)
                selectLayout.setUnSelectTextColor(R.color.common_c_661a1a1a)
                selectLayout.setTabs(subTabItems, defaultIndex, R.drawable.rank_tab_live_normal)
                // Selects the default sub page after the inner pager has had its adapter set.
                viewPager.post(PostInitTask(defaultIndex, this, subTabItems, parentKey, viewPager, selectLayout))
            }
        }

        /**
         * Picks the last tab whose key matches, then rebinds every cached page tagged with that
         * key. Pages not yet created are skipped, and they load their own data when they are
         * instantiated.
         */
        fun refreshTab(key: String, childKey: String, list: List<LiveUsersEntity>?, bean: LiveUseRankBean?) {
            var currentTab: LiveTabBean? = null
            tabs?.forEach {
                if (TextUtils.equals(it.key, key)) {
                    currentTab = it
                }
            }
            pageViews.forEach {
                val tabIdentifier = it.tag
                if (tabIdentifier is String && TextUtils.equals(tabIdentifier, key)) {
                    if (TextUtils.equals(key, ROOM_USERS_KEY)) {
                        bindUserOnlineView(it, pageViews.indexOf(it), currentTab, key, list)
                    } else {
                        initRankView(it, pageViews.indexOf(it), currentTab, key, childKey, bean, false)
                    }
                }
            }
        }
    }

    // Selects the default sub tab once the child pager has been laid out.
    private class PostInitTask(
        private val defaultIndex: Int,
        private val parentAdapter: LiveRankAdapter,
        private val subTabItems: MutableList<CustomTabItem>,
        private val parentKey: String?,
        private val viewPager: ViewPager?,
        private val selectLayout: TabSelectLayout?
    ) : Runnable {
        /**
         * Only the default index and the pager are used here; with a null pager the task does
         * nothing.
         */
        override fun run() {
            viewPager?.currentItem = defaultIndex
        }
    }

    /**
     * The inner pager adapter, with one list page per sub tab of a ranking tab. It uses the same
     * cache-by-position scheme as the outer adapter.
     */
    class LiveRankListAdapter(
        private val tabs: List<LiveTabBean>?,
        private val rankKey: String?,
        private val callback: CheckListener?
    ) : PagerAdapter() {
        private val pageViews = mutableListOf<View>()
        private val pagesByPosition = mutableMapOf<Int, View>()
        /**
         * Item clicks go to this listener; page-creation events go to callback.
         */
        private var listener: CheckListener? = null

        fun setListener(listener: CheckListener?) {
            this.listener = listener
        }

        override fun getCount(): Int {
            return tabs?.size ?: 0
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs?.getOrNull(position)?.name.orEmpty()
        }

        /**
         * A cached page is reattached and returned without firing the data request again.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            pagesByPosition[position]?.let {
                if (it.parent == null) container.addView(it)
                return it
            }
            val tabKey = tabs?.getOrNull(position)?.key.orEmpty()
            val rootView = LayoutInflater.from(container.context).inflate(R.layout.fragment_live_rank_list, null, false)
            rootView.tag = tabKey
            // Bound with no ranking data first, so the page starts in its empty state.
            bindListPage(rootView, position, tabs?.get(position), tabKey, null)

            pageViews.add(rootView)
            pagesByPosition[position] = rootView
            (container as ViewPager).addView(rootView)
            // Each new sub page asks for its own ranking data, with the parent rank key and its
            // sub-tab key.
            callback?.onItemChanged(2, rankKey, tabKey, null)
            return rootView
        }

        /**
         * Rebuilds the list adapter from rankBean on every call. A null rankBean gives an empty
         * list and therefore the empty state.
         */
        private fun bindListPage(itemView: View?, position: Int, tabBean: LiveTabBean?, tabKey: String?, rankBean: LiveUseRankBean?) {
            if (itemView == null || tabBean == null) return
            val rvView = itemView.findViewById<RecyclerView>(R.id.rv_view)
            val ivEmpty = itemView.findViewById<ImageView>(R.id.iv_empty)
            val tvEmpty = itemView.findViewById<TextView>(R.id.tv_empty)

            //myrank
            val userHead = itemView.findViewById<ImageView>(R.id.user_head)
            val tvUsername = itemView.findViewById<TextView>(R.id.tv_username)
            val genderView = itemView.findViewById<GenderView>(R.id.gv_sex_second)
            val ivVip = itemView.findViewById<ImageView>(R.id.iv_vip)
            val tvValue = itemView.findViewById<TextView>(R.id.tv_value)
            val ivRank = itemView.findViewById<ImageView>(R.id.iv_rank)
            val tvTank = itemView.findViewById<TextView>(R.id.tv_rank)
            val layout = itemView.findViewById<View>(R.id.layout)

            val usersEntity = rankBean?.list ?: emptyList()
            val itemAdapter = MultiTypeAdapter(usersEntity)

            val binderLiveRoomRankBinder = LiveRoomRankBinder()
            binderLiveRoomRankBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
                override fun OnItemClick(view: View?, t: Any?) {
                    listener?.onItemChanged(101, t, null, null)
                }

            })
            itemAdapter.register(LiveUsersEntity::class.java, binderLiveRoomRankBinder)
            rvView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            rvView.adapter = itemAdapter
            rvView.itemAnimator = null
            // Fills the empty-state image and text only when default_info is present; otherwise
            // they keep whatever they showed before.
            rankBean?.default_info?.let {
                ImageLoaderManager.getInstance().display(ivEmpty.context, it.img, ivEmpty)
                tvEmpty.text = StringUtils2.nullToEmpty(it.text)
            }
            // The current user's own row is filled only when my_rank exists, and the row then
            // reports clicks with code 101.
            rankBean?.my_rank?.let { myRank ->
                ImageLoaderManager.getInstance().displayWithPlaceholder(userHead.context, myRank.avatar, userHead, -1)
                tvUsername.text = StringUtils2.nullToEmpty(myRank.nickname)
                genderView.setGender(myRank.gender, myRank.age)
                tvValue.text = StringUtils2.nullToEmpty(myRank.gold_desc)
                ivVip.visibility = if (TextUtils.equals("1", myRank.is_vip)) View.VISIBLE else View.GONE
                // Both rank views are hidden first, and the when below shows exactly one of them.
                ivRank.visibility = View.GONE
                tvTank.visibility = View.GONE

                // An unparsable or missing rank becomes -1. A positive rank such as "5" gets 16dp
                // text, while "0" or -1 get 10dp, so a non-numeric label fits.
                val rank = StringUtils.parseInt(myRank.rank, -1)
                if (rank > 0) {
                    tvTank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
                } else {
                    tvTank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                }
                layout.setOnClickListener {
                    listener?.onItemChanged(101, myRank, null, null)
                }
                //设置前三的排行
                when (rank) {
                    1 -> {
                        ivRank.setImageResource(R.drawable.live_rank_one)
                        ivRank.visibility = View.VISIBLE
                    }
                    2 -> {
                        ivRank.setImageResource(R.drawable.live_rank_two)
                        ivRank.visibility = View.VISIBLE
                    }
                    3 -> {
                        ivRank.setImageResource(R.drawable.live_rank_three)
                        ivRank.visibility = View.VISIBLE
                    }
                    else -> {
                        tvTank.text = myRank.rank.toString()
                        tvTank.visibility = View.VISIBLE
                    }
                }
            }
            // The list and the empty-state views are toggled against each other, so only one of
            // them is visible.
            if (ObjectUtils.isEmpty(usersEntity)) {
                tvEmpty.visibility = View.VISIBLE
                ivEmpty.visibility = View.VISIBLE
                rvView.visibility = View.GONE
            } else {
                tvEmpty.visibility = View.GONE
                ivEmpty.visibility = View.GONE
                rvView.visibility = View.VISIBLE
            }
        }

        /**
         * Rebinds every cached sub page tagged with childKey, using the last sub tab whose key
         * matches.
         */
        fun refreshTab(childKey: String, rankBean: LiveUseRankBean?) {
            var tab: LiveTabBean? = null
            tabs?.forEach {
                if (TextUtils.equals(it.key, childKey)) {
                    tab = it
                }
            }
            pageViews.forEach { pageView ->
                val tagKey = pageView.tag
                if (tagKey is String && TextUtils.equals(tagKey, childKey)) {
                    bindListPage(pageView, pageViews.indexOf(pageView), tab, childKey, rankBean)
                }
            }
        }
    }

    /**
     * These keys are matched against the tab keys in the tab data: one marks the online-user tab,
     * the other the ranking tab that onRankLoaded refreshes.
     */
    companion object {
        val ROOM_USERS_KEY = "room_users"
        private val TUHAO_KEY = "tuhao"
    }
}
